/*
 * Uploads the cropped image for a task and records the submission locally. onSubmit does all of
 * its work in one map step on the io scheduler: it reads the token, builds the multipart parts,
 * uploads and blocks for the response, and turns it into an image URL. It then inserts a
 * FeedImageLog and updates the task, and emits true to the listener on the main thread. An empty
 * URL is thrown as an error, so the listener gets an error instead of true.
 */
package com.teltezo.claimit.presentation.feedimage;

import android.net.Uri;
import android.text.TextUtils;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.FeedImageLog;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTime;

public class FeedImageInteractor extends BaseInteractor implements FeedImageContract.Interactor {

    /**
     * This field is field-injected rather than passed to the constructor, and it is only read
     * inside onSubmit's map step.
     */
    @Inject
    ISettingsRepository repository;

    private IClaimITApi iClaimITApi;

    @Inject
    public FeedImageInteractor(ILogger logger, IClaimITApi iClaimITApi, SubscriptionBag subscriptionBag) {
        super(logger, iClaimITApi, subscriptionBag);
        this.iClaimITApi = iClaimITApi;
    }

    @Override
    public void onSubmit(long taskID, String entryBy, String path, Listener<Boolean> voidListener) {

        // Wrapping the path in an Observable and subscribing on io keeps the blocking upload and
        // database calls off the main thread.
        Observable.just(path)
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    Token token = repository.getToken();
                    HashMap<String, RequestBody> userMap = new HashMap<>();
                    Uri file_uri = Uri.parse(s);
                    userMap.put("access_token", Utils.toRequestBody(token.getAccessToken()));
                    userMap.put("file_name", Utils.toRequestBody(file_uri.getLastPathSegment()));

                    // Retrofit puts the map key into the part's name, so this key adds a filename
                    // to the header. For example, /x/temp.jpg becomes name="file";
                    // filename="temp.jpg".
                    userMap.put("file\"; filename=\"" + file_uri.getLastPathSegment() + "\"",
                            RequestBody.create(MediaType.parse("image/*"), new File(s)));
                    String url = Utils.getURL(
                            iClaimITApi.onFileUploadPart(userMap)
                                    .onErrorReturnItem("")
                                    .blockingSingle());
                    // Exceptions.propagate wraps the Throwable in a RuntimeException, so it can be
                    // thrown from the map lambda and reach the listener as onError.
                    if (TextUtils.isEmpty(url)) throw Exceptions.propagate(new Throwable("Can't get the image url. please try again"));
                    FeedImageLog feedImageLog = new FeedImageLog();
                    feedImageLog.setEntryBy(entryBy);
                    feedImageLog.setImgUrl(url);
                    feedImageLog.setTaskID(taskID);
                    feedImageLog.setSubmittedAt(new DateTime());
                    // blockingGet waits for the log row to be written, so the task update below
                    // runs only after a successful upload and insert.
                    Long insertedId = feedImageLog.insert().blockingGet();

                    DatabaseHelper.updateTask(taskID, null);

                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voidListener);
    }
}
