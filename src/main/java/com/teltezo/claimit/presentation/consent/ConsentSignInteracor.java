/*
 * Backs the consent-signing screen with three ways to store a signed PDF: as a consent signature
 * upload, as a replacement for a server document, or as a completed local stage task. It also
 * writes the stored user's EIC JSON into an iText document. Most async work goes through
 * applyFiltersAndSubscribe from BaseInteractor. updateDocument instead sets its own io and
 * main-thread schedulers. Stage-task lookups use DatabaseHelper's blocking calls, so
 * getTaskDetails and getStageTask block whichever thread calls them. The settings repository holds
 * the user, the token and the flags for consent given, first stage task and sync.
 */
package com.teltezo.claimit.presentation.consent;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.SaveSignatureResponse;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.response.DocumentData;
import com.teltezo.claimit.framework.api.entity.stagetask.TaskDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.json.JSONObject;

class ConsentSignInteracor extends BaseInteractor implements ConsentSignContract.Interactor{
    /**
     * Dagger fills this through member injection after the constructor returns, so it is still
     * null inside the constructor.
     */
    @Inject
    NetworkUtil mNetworkUtil;
    private ISettingsRepository repository;
    private static final String TAG = "Consent Sign";
    private IClaimITApi claimITApi;

    /**
     * Dagger builds this when ConsentSignModule asks for the interactor; the same API instance
     * goes to BaseInteractor and into the field below.
     */
    @Inject
    public ConsentSignInteracor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag,
                                ISettingsRepository repository) {
        super(logger, claimITApi, subscriptionBag);
        this.repository = repository;
        this.claimITApi = claimITApi;
    }

    @Override
    public void addEicContentToPdf(Document document) {

            // The JSON must be an object whose values are objects with string "summary" and
            // "content" fields; for example {"Risks":{"summary":"S","content":"C"}} adds the
            // heading "Risks" at 30pt, then "S" and "C" at 22pt.
            String eicContent = repository.getUser().getEicContent();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(eicContent);
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();

                    // Each key gets a blank line before and after its heading.
                    document.add(Chunk.NEWLINE);
                    document.add(new Paragraph(key, new Font(Font.FontFamily.HELVETICA, 30.0f)));

                    document.add(Chunk.NEWLINE);


                    // optString gives the nested value's text form, which is parsed again here; a
                    // missing or non-object value makes this throw.
                    JSONObject obj = new JSONObject(jsonObject.optString(key));
                    String sub_key = obj.getString("summary");

                    String detail = obj.getString("content");

                    document.add(new Paragraph(sub_key, new Font(Font.FontFamily.HELVETICA, 22.0f)));
                    document.add(new Paragraph(detail, new Font(Font.FontFamily.HELVETICA, 22.0f)));

                }
            } catch (Exception ex) {
                logger.e(TAG,ex.getMessage());
            }

    }

    @Override
    public void saveConsent(Document document, Listener<SaveSignatureResponse> listener, MultipartBody.Part pdfFile) {

        // The flag is set before the request starts, so it stays true whatever the upload result
        // is.
        repository.setConsentGiven(true);

        // Sends the prepared multipart PDF with the user's token and the type "pdf".
        Observable<SaveSignatureResponse> observable = claimITApi.saveSignature(repository.getUser().getToken(), pdfFile,"pdf")
                .doOnNext(response -> {
                });
        applyFiltersAndSubscribe(observable, listener);
    }

    @Override
    public void saveDocumentSign(long taskId,File pdfFile, Listener<String> listener) {

        // Only switches the flag on; later calls leave it as it is.
        if (!repository.isFirstStageTaskComplete()) {
            repository.setFirstStageTask(true);
        }

        // Wrapping the database work in map defers it until applyFiltersAndSubscribe subscribes,
        // so it runs on whatever thread that chain uses.
        Observable<String> fileObservable = Observable.just(taskId).map(taskId1 -> {

            StageTask stageTask = DatabaseHelper.getStageTask(taskId1).blockingGet();
            stageTask.setActive(false);
            stageTask.setCompleted(true);
            stageTask.setStageCompleted(true);
            stageTask.setPath(Uri.fromFile(pdfFile).toString());
            // Wrapping in Timestamp and calling getTime returns the same value: epoch
            // milliseconds.
            stageTask.setTimestamp(new Timestamp(System.currentTimeMillis()).getTime());
            stageTask.update().blockingGet();
            DatabaseHelper.storeTaskCompletionLog(taskId1, null, repository);
            // The empty string is only a completion signal; the presenter treats any onNext as
            // success.
            return "";
        });

        applyFiltersAndSubscribe(fileObservable, listener);
    }

    @Override
    public TaskDetails getTaskDetails(long taskId) {
        // Blocks until the task is read; the stored details string is JSON, and Gson returns null
        // for a null string, which the presenter checks.
        StageTask stageModel = DatabaseHelper.getStageTask(taskId).blockingGet();
        return new Gson().fromJson(stageModel.getTaskDetails(), TaskDetails.class);
    }

    @Override
    public StageTask getStageTask(long taskId) {
        return DatabaseHelper.getStageTask(taskId).blockingGet();
    }

    @Override
    public void storeUser(String pages, String counts) {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public String getParticipantID() {
        // The presenter uses this unformatted ID as both PDF passwords.
        return repository.getParticipantIDNoFormat();
    }

    @Override
    public void needToSync(boolean isNeed) {
        repository.setNeedToSync(isNeed);
    }

    @Override
    public void updateDocument(File file, DocumentData documentData, Listener<String> listener) {

        Token token = repository.getToken();
        Map<String, RequestBody> map = new HashMap<>();

        Uri fileUri = Uri.parse(file.getAbsolutePath());

        // Three parts are sent: the access token, the bare file name, and the file itself.
        map.put("access_token", Utils.toRequestBody(token.getAccessToken()));
        // The last path segment is the file name, so "/cache/signature/Consent.pdf" gives
        // "Consent.pdf".
        map.put("file_name", Utils.toRequestBody(fileUri.getLastPathSegment()));
        // The key ends the part name and appends a filename attribute, so when the key is written
        // into the part header it also carries the file name.
        map.put("file" + "\"; filename=\"" + fileUri.getLastPathSegment() + "\"", RequestBody.create(MediaType.parse("pdf/*"), file));

        Observable.just(map)
                .subscribeOn(Schedulers.io())
                .map(map2 -> {
                    // An upload error becomes "", so a failure arrives as an empty value rather
                    // than onError.
                    String web_url = claimITApi.onFileUploadPart(map2).onErrorReturnItem("").blockingSingle();
                    return Utils.getURL(web_url);
                })
                .map(stringStringMap -> {
                    // An empty URL skips the update entirely and emits "".
                    if (!TextUtils.isEmpty(stringStringMap)) {
                        Utils.downloadPDF(stringStringMap, null);
                        // The version ID, the uploaded URL and the local time formatted as
                        // yyyy-MM-dd HH:mm:ss are sent; an error again becomes "".
                        String response = claimITApi.documentUpdate(token.getAccessToken(), documentData.getTrialDocumentsVersionId(),
                                stringStringMap, new DateTime().toString("yyyy-MM-dd HH:mm:ss"))
                                .onErrorReturnItem("")
                                .blockingSingle();

                        if(!TextUtils.isEmpty(response)){
                            return response;
                        }
                    }
                    // "" tells the presenter the upload or the update failed, so it shows a
                    // generic error message.
                    return "";
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);


    }

    @Override
    public void saveCrash(String crashLog) {
        repository.saveCrashLog(crashLog);
    }


}
