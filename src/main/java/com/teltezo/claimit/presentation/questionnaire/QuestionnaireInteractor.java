/*
 * Turns questionnaire JSON into Question objects, saves a finished questionnaire as a
 * QuestionnaireResult row, and chooses the completion message from the stage task's details JSON.
 * saveQuestionnaire drops inactive answers, stores dynamic-tag answers, and builds a JSON array of
 * every question. Once the insert succeeds it calls updateQuestionnaire, which marks the task done
 * and reports whether it is a hold or questionnaireUpdate task. Stage tasks and tasks are read
 * through DatabaseHelper with blocking calls. The injected settings repository holds the sync
 * flags and the current task model.
 */
package com.teltezo.claimit.presentation.questionnaire;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.questionnaire.DailyQuestionnaire;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;
import com.teltezo.claimit.framework.persistance.db.QuestionnaireResult;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireInteractor extends BaseInteractor implements QuestionnaireContract.Interactor {


    /**
     * Filled by field injection, separately from the constructor, and used for sync flags, the
     * first-stage-task flag and the current task model.
     */
    @Inject
    ISettingsRepository repository;

    @Inject
    public QuestionnaireInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    @Override
    public void getQuestions(String questionnaireJson, DateTime eventDateTime, Listener<List<Question>> listener) {
        // No scheduler is set, so parsing runs on the calling thread and the listener gets the
        // list before this returns. The TypeToken keeps the generic element type so that Gson
        // builds Question objects rather than maps.
        Single.just(questionnaireJson)
                .map(json -> {
                    Type listType = new TypeToken<ArrayList<Question>>() {
                    }.getType();
                    return (List<Question>) new Gson().fromJson(json, listType);

                }).subscribe(listener::onNext);
    }

    @Override
    public void saveQuestionnaire(long taskId, String questionnaireJson, Map<Question, String> questionStringMap, List<Question> allQuestions, List<Question> activeQuestions, DateTime eventTimestamp, Listener<Boolean> listener) {
        // Blocks until the stage task is read; a missing row gives null, which fails at
        // isTimeDependent below.
        StageTask stageTask = getStageTask(taskId);
        LocalDate currentDate = LocalDate.now();

        // Answers to questions no longer active are removed from the caller's map, so they are
        // neither stored as dynamic tags nor saved. Such questions still appear in the array below
        // with an empty answer, because that loop runs over allQuestions.
        List<Question> removeQuestionList = new ArrayList<>();

        for (Question question : questionStringMap.keySet()) {
            if (!activeQuestions.contains(question)) {
                removeQuestionList.add(question);
            }
        }

        if (!removeQuestionList.isEmpty()) {
            for (Question q : removeQuestionList) {
                questionStringMap.remove(q);
            }
        }
        Task task = null;
        DateTime timestamp = null;
        // For time-dependent tasks the task matching the event time supplies the stored date.
        // Repeating tasks take their date part from the task's active start time, others from now.
        // If no task is found, timestamp stays null and today's date is used.
        if (stageTask.isTimeDependent() && eventTimestamp != null) {
            Maybe<Task> taskMaybe = DatabaseHelper.getTask(taskId, eventTimestamp);
            task = taskMaybe
                    .blockingGet();
            if (task != null) {
                currentDate = task.getDate();
                TimeTaskDetails taskDetails = Utils.getTimeTaskDetails(task.getTimeTaskDetails());
                if (taskDetails != null && taskDetails.isRepeat()) {
                    timestamp = new DateTime(task.getActiveStartTime());
                } else {
                    timestamp = new DateTime();
                }
            }
        }

        JSONArray qArray = new JSONArray();
        DateTime now = new DateTime();
        // Each entry holds questionDate, questionID, answer (an empty string when unanswered),
        // question, and question_eng and detail_header when present. With a task timestamp,
        // questionDate joins the task's day with the current clock time.
        for (Question q : allQuestions) {
            JSONObject object = new JSONObject();
            // Runs before the JSON entry is built; storeDynamicTag returns early on an empty or
            // missing answer.
            if (q.getDynamicTag() != null) {
                storeDynamicTag(q, taskId, questionStringMap.get(q), task);
            }
            try {
                if (timestamp != null) {
                    String taskDate = timestamp.toString("yyyy-MM-dd");
                    String time = now.toString("HH:mm:ss");
                    object.put("questionDate", taskDate + " " + time);
                } else {
                    object.put("questionDate", now.toString("yyyy-MM-dd HH:mm:ss"));
                }
                object.put("questionID", q.getId());
                if (questionStringMap.get(q) != null) {
                    object.put("answer", questionStringMap.get(q));
                } else {
                    object.put("answer", "");
                }
                object.put("question", q.getQuestion());
                if (q.getQuestionEng() != null) {
                    object.put("question_eng", q.getQuestionEng());
                }
                if (q.getDetailHeader() != null) {
                    object.put("detail_header", q.getDetailHeader());
                }
                qArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        QuestionnaireResult result = new QuestionnaireResult(currentDate, questionnaireJson, qArray.toString(), taskId);
        // updateQuestionnaire is called only after the row is inserted, and its Boolean goes to
        // the listener. An insert failure goes straight to listener.onError.
        result.insert().subscribe(value -> updateQuestionnaire(taskId, eventTimestamp, listener), listener::onError);

    }

    /**
     * The key is the question's tag, or for repeating tasks the tag plus ";" and the task date as
     * yyyy-MM-dd, so each day of a repeating task gets its own entry. The question id must parse
     * as a long, or NumberFormatException is thrown. The insert blocks until done.
     */
    private void storeDynamicTag(Question question, long taskId, String answer, Task task) {
        if (TextUtils.isEmpty(answer)) return;
        LocalDate currentDate = null;
        boolean repeat = false;
        if (task != null) {
            TimeTaskDetails timeTaskDetails = new Gson().fromJson(task.getTimeTaskDetails(), TimeTaskDetails.class);
            repeat = timeTaskDetails != null && timeTaskDetails.isRepeat();
            currentDate = task.getDate();
        }

        DateTime now = new DateTime();
        DynamicTags dynamicTags = new DynamicTags();
        if (repeat) {
            if (currentDate != null) {
                dynamicTags.setDynamicVariable(question.getDynamicTag() + ";" + currentDate.toString("yyyy-MM-dd"));
            }
        } else {
            dynamicTags.setDynamicVariable(question.getDynamicTag());
        }
        dynamicTags.setValue(answer);
        dynamicTags.setTaskID(taskId);
        dynamicTags.setTimestamp(now);
        dynamicTags.setQuestionID(Long.parseLong(question.getId()));

        dynamicTags.insert().blockingGet();
    }

    @Override
    public void needToCheckCompletionMessage(long taskId, List<Question> questions, Map<Question, String> answers, Listener<DailyQuestionnaire> listener) {
        StageTask stageTask = getStageTask(taskId);
        String stageTaskDetails = stageTask.getTaskDetails();
        if (!TextUtils.isEmpty(stageTaskDetails)) {
            try {
                JSONObject object = new JSONObject(stageTaskDetails);
                // Hold tasks also set the need-to-sync flag. They check rules under the key chosen
                // by getKey, and the first rule with condition "==" whose questionId and answer
                // match a question's answer (ignoring case) supplies the message. An unanswered
                // question never matches, because equalsIgnoreCase(null) is false.
                if (isHoldQuestionnaireTask(taskId)) {
                    repository.setNeedToSync(true);
                    String key = getKey(object);
                    JSONArray mainArray = object.getJSONArray(key);
                    DailyQuestionnaire dailyQuestionnaire = new DailyQuestionnaire();
                    for (int i = 0; i < mainArray.length(); i++) {
                        JSONObject jsonObject = mainArray.getJSONObject(i);
                        for (Question question : questions) {
                            // Read once per question; a rule without condition, questionId or
                            // answer throws JSONException, which ends in the null result.
                            String condition = jsonObject.getString("condition");
                            if (condition.equalsIgnoreCase("==")) {
                                String questionId = jsonObject.getString("questionId");
                                String answerContain = jsonObject.getString("answer");
                                if (questionId.equalsIgnoreCase(question.getId()) && answerContain.equalsIgnoreCase(answers.get(question))) {
                                    dailyQuestionnaire.setMessage(jsonObject.getString("message"));
                                    dailyQuestionnaire.setResImage(R.drawable.ic_under_observation);
                                    listener.onNext(dailyQuestionnaire);
                                    return;
                                }
                            }
                        }
                    }
                } else if (isHasDynamicVariable(stageTask)) {
                    CurrentTaskModel taskModel = repository.getCurrentTaskModel();
                    if (taskModel != null) {
                        long startTime = taskModel.getStartTime();
                        // Both ends are cut to the start of the day, so the hour does not matter.
                        // If the trial started yesterday, daysBetween gives 1 and the placeholder
                        // becomes 2, since the start day counts as day 1.
                        int i = Days.daysBetween(new DateTime(startTime).withTimeAtStartOfDay(), new DateTime().withTimeAtStartOfDay()).getDays();
                        String message = stageTask.getCompletionMessage().replace("{{active_trial_days}}", String.valueOf(i + 1));
                        DailyQuestionnaire dailyQuestionnaire = new DailyQuestionnaire();
                        dailyQuestionnaire.setMessage(message);
                        dailyQuestionnaire.setResImage(R.drawable.ic_done);
                        listener.onNext(dailyQuestionnaire);
                        return;
                    }

                } else if (object.optBoolean("questionnaireUpdate", false)) {
                    listener.onNext(null);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        listener.onNext(null);


    }

    private boolean isHasDynamicVariable(StageTask stageTask) {
        return stageTask.getCompletionMessage().contains("{{active_trial_days}}");
    }

    /**
     * The rule array sits under "filter" unless app_filter_type names a different key.
     */
    private String getKey(JSONObject object) throws JSONException {
        String filter = "filter";
        if (object.has("app_filter_type")) {
            filter = object.getString("app_filter_type");
        }
        return filter;
    }


    @Override
    public void setNeedToSync(boolean needToSync) {
        repository.setNeedToSync(needToSync);
    }


    @Override
    public void setNeedToCallUpdateAPI(boolean needToCallUpdateAPI) {
        repository.setNeedToCallUpdateAPI(needToCallUpdateAPI);
    }

    @Override
    public void setCancelNextUpdateAPICall(boolean cancelNextUpdateAPICall) {
        repository.cancelNextUpdateAPICall(cancelNextUpdateAPICall);

    }

    /**
     * The presence of app_filter_type alone makes a hold task. Otherwise it needs both filter and
     * a subType equal to hold_questionnaire, ignoring case. Empty task details throw JSONException
     * to the caller.
     */
    private boolean isHoldQuestionnaireTask(long taskId) throws JSONException {
        StageTask stageTask = getStageTask(taskId);
        String taskDetails = stageTask.getTaskDetails();
        JSONObject jsonObject = new JSONObject(taskDetails);
        if (jsonObject.has("app_filter_type")) {
            return true;
        }
        return jsonObject.has("filter") && (jsonObject.has("subType") && jsonObject.optString("subType").equalsIgnoreCase("hold_questionnaire"));
    }

    @Override
    public StageTask getStageTask(long taskId) {
        // Blocks the calling thread until the database query finishes.
        return DatabaseHelper.getStageTask(taskId).blockingGet();
    }

    @Override
    public void updateQuestionnaire(long taskId, DateTime timeStamp, Listener<Boolean> listener) {
        // The steps run in order on subscription: set the first-stage-task flag, update the task
        // for the timestamp, log the completion, then emit whether the task is hold or
        // questionnaireUpdate. A JSONException thrown inside map reaches the listener's onError.
        Observable.just(taskId)
                .map(id -> {
                    repository.setFirstStageTask(true);
                    DatabaseHelper.updateTask(id, timeStamp);
                    DatabaseHelper.storeTaskCompletionLog(taskId, timeStamp, repository);
                    boolean hold = isHoldQuestionnaireTask(id);
                    if (!hold) {
                        StageTask stageTask = getStageTask(taskId);
                        String stageTaskDetails = stageTask.getTaskDetails();
                        JSONObject jsonObject = new JSONObject(stageTaskDetails);
                        hold = jsonObject.optBoolean("questionnaireUpdate", false);
                    }
                    return hold;
                }).subscribe(listener);
    }
}
