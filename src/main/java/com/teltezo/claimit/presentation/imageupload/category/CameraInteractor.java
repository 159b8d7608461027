/*
 * Does the data work of the photo scan screen. It reads the task and its image details, and
 * compresses the captured file on the io scheduler. On submit it writes the upload row, updates
 * the task, logs completion and raises both sync flags, handing results back on the main thread.
 */
package com.teltezo.claimit.presentation.imageupload.category;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.ImageUpload;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class CameraInteractor extends BaseInteractor implements CameraContract.Interactor {

    /**
     * Field-injected by Dagger after the constructor runs, so neither field can be used inside the
     * constructor.
     */
    @Inject
    Compressor mCompressor;

    @Inject
    ISettingsRepository iSettingsRepository;

    @Inject
    public CameraInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag) {
        super(logger, api, subscriptionBag);
    }

    @Override
    public StageTask getTask(long taskID) {
        // Waits on the calling thread until DatabaseHelper's read returns.
        return DatabaseHelper.getStageTask(taskID).blockingGet();
    }

    @Override
    public TimeTaskImageDetails getImageDetails(StageTask task) {
        // Gson gives null for null or empty details JSON, which yields null here instead of an
        // exception.
        TimeTaskDetails details = new Gson().fromJson(task.getTaskDetails(), TimeTaskDetails.class);
        return details != null ? details.getImageDetails() : null;
    }

    @Override
    public void compressImageFile(File file, Listener<String> listener) {
        // Compression runs on the io scheduler, and the listener gets the compressed copy's
        // absolute path on the main thread.
        mCompressor.compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(compressed -> listener.onNext(compressed.getAbsolutePath()), throwable -> {
                    throwable.printStackTrace();
                    listener.onError(throwable);
                });
    }

    @Override
    public void saveImage(long taskID, String path, TimeTaskImageDetails.ImageCategory category, DateTime dateTime,
                          Listener<Boolean> listener) {
        // Emits the single task id so the whole save runs off the main thread. Any exception in
        // these steps goes to listener.onError and skips the steps after it.
        Observable.just(taskID)
                .subscribeOn(Schedulers.io())
                .map(id -> {
                    // A scanned photo carries no classification, so its type is empty.
                    DateTime now = new DateTime();
                    new ImageUpload(now, new LocalDate(), id, "", path, category, now.getMillis(), true)
                            .insert().blockingGet();
                    // Runs only once the upload row is in, so a failed insert leaves the task
                    // untouched.
                    DatabaseHelper.updateTask(id, dateTime);
                    DatabaseHelper.storeTaskCompletionLog(id, dateTime, iSettingsRepository);
                    iSettingsRepository.setNeedToSync(true);
                    iSettingsRepository.setNeedToCallUpdateAPI(true);
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }
}
