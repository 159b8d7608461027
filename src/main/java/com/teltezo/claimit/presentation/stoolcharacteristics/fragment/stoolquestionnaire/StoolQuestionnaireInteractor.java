/*
 * Loads the question list for a task and saves a completed stool entry. getQuestions reads the
 * stage task and the task on the calling thread and picks which stored JSON holds the questions.
 * It then parses that JSON's "questions" array into models on a new thread. saveData copies three
 * answers onto the StoolModel. Then, on a new thread, it builds a log, uploads an attached photo
 * first, inserts the log and flags the task for an update. Both methods deliver the result, or any
 * error thrown, to the listener on the main thread.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolModel;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolQuestionnaireModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

public class StoolQuestionnaireInteractor extends BaseInteractor implements StoolQuestionnaireContract.Interactor {

    private IClaimITApi iClaimITApi;

    @Inject
    ISettingsRepository repository;

    @Inject
    public StoolQuestionnaireInteractor(ILogger logger,
                                        IClaimITApi claimITApi,
                                        SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
        iClaimITApi = claimITApi;
    }

    @Override
    public void getQuestions(long taskId, DateTime dateTime, Listener<List<StoolQuestionnaireModel>> listener) {
        // Both reads block the calling thread, and the stage task must exist because it is used
        // directly below.
        StageTask stageTask = DatabaseHelper.getStageTask(taskId).blockingGet();
        Task task = null;
        if (dateTime != null) {
            task = DatabaseHelper.getTask(taskId, dateTime).blockingGet();
        } else
            task = DatabaseHelper.getTask(taskId).blockingGet();

        String taskDetails = null;
        // Time-dependent stage tasks take their questions from the matched task's own details;
        // otherwise, or when no task row was found, the stage task's details are used.
        if (!stageTask.isTimeDependent()) {
            taskDetails = stageTask.getTaskDetails();
        } else if (stageTask.isTimeDependent() && task != null) {
            taskDetails = task.getTimeTaskDetails();
        } else taskDetails = stageTask.getTaskDetails();
        String finalTaskDetails = taskDetails;
        Observable.just(taskDetails)
                .subscribeOn(Schedulers.newThread())
                .map(s -> {
                    // Malformed JSON or a missing "questions" key throws here and ends up in the
                    // listener's onError.
                    JSONObject jsonObject = new JSONObject(finalTaskDetails);
                    JSONArray jsonArray = jsonObject.getJSONArray("questions");
                    Type type = new TypeToken<List<StoolQuestionnaireModel>>() {
                    }.getType();
                    List<StoolQuestionnaireModel> models = new Gson().fromJson(jsonArray.toString(), type);
                    return models;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }


    @Override
    public void saveData(Map<StoolQuestionnaireModel, String> results, StoolModel stoolModel, Listener<Boolean> listener) {
        // Runs on the caller's thread. The answer to question 0 becomes consistency, question 1
        // becomes amount and question 2 becomes color, so the questionnaire set on stoolModel
        // needs at least three entries.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                stoolModel.setConsistency(results.get(stoolModel.getQuestionnaire().get(i)));
            } else if (i == 1)
                stoolModel.setAmount(results.get(stoolModel.getQuestionnaire().get(i)));
            else stoolModel.setColor(results.get(stoolModel.getQuestionnaire().get(i)));

        }
        Observable.just(stoolModel)
                .subscribeOn(Schedulers.newThread())
                .map(model -> {
                    StoolCharacteristicLog log = new StoolCharacteristicLog();
                    DateTime dateTime = new DateTime();
                    // The current time in milliseconds also serves as the log's id.
                    log.setAutoID(dateTime.getMillis());
                    log.setBowelMovement(true);
                    log.setTaskID(model.getTaskID());
                    log.setAmount(model.getAmount());
                    log.setColor(model.getColor());
                    log.setConsistency(model.getConsistency());
                    log.setImageAttached(model.isImageAttached());
                    String pattern = "MMM dd, yyyy hh:mm a";
                    // The date and time strings are joined with a space and must match this
                    // English, 12-hour pattern, otherwise parsing throws and the save fails.
                    DateTime submittedFor = DateTimeFormat.forPattern(pattern).withLocale(Locale.ENGLISH).parseDateTime(model.getDate() + " " + model.getTime());
                    log.setSubmittedFor(submittedFor);
                    log.setSubmittedOn(dateTime);
                    log.setEntryBy(model.getInitials());

                    Task task = DatabaseHelper.getTask(model.getTaskID()).blockingGet();
                    // Days start at 1: a submission less than 24 hours after the task's active
                    // start is day 1, and one 30 hours after is day 2, since daysBetween counts
                    // whole days.
                    int days = Days.daysBetween(task.getActiveStartTime(), submittedFor).getDays() + 1;
                    log.setDay(days);
                    if (model.isImageAttached()) {
                        Token token = repository.getToken();
                        HashMap<String, RequestBody> stringRequestBodyHashMap = new HashMap<>();
                        Uri fileUri = Uri.parse(model.getFilePath());
                        stringRequestBodyHashMap.put("access_token", Utils.toRequestBody(token.getAccessToken()));
                        stringRequestBodyHashMap.put("file_name", Utils.toRequestBody(fileUri.getLastPathSegment()));
                        RequestBody body = RequestBody.create(
                                MediaType.parse("image/*"),
                                new File(model.getFilePath())
                        );
                        // The key carries the file name into the file part's header, alongside the
                        // separate file_name field.
                        stringRequestBodyHashMap.put("file\"; filename=\"" + fileUri.getLastPathSegment() + "\"", body);
                        // A failed upload becomes an empty string, so the save fails with the
                        // message below and nothing is inserted; the same happens when
                        // Utils.getURL yields nothing.
                        String result = iClaimITApi.onFileUploadPart(stringRequestBodyHashMap).onErrorReturnItem("").blockingSingle();
                        result = Utils.getURL(result);
                        if (TextUtils.isEmpty(result))
                            throw Exceptions.propagate(new Throwable("Can't get the image url. please try again"));
                        log.setImageURL(result);
                    }
                    Long autoID = log.insert().blockingGet();
                    DatabaseHelper.updateTask(model.getTaskID(), null);
                    // Marks the task updated and sets the flag asking for the update API to be
                    // called, after which the map reports true.
                    repository.setNeedToCallUpdateAPI(true);
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }
}
