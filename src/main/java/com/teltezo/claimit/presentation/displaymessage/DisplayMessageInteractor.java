/*
 * Does the screen's data work against the local database and settings store. saveTask closes a
 * task. Time-dependent tasks go through DatabaseHelper.updateTask; others are flagged inactive and
 * completed, and when the task is its stage's completion task, the rest of the stage is closed
 * too. It then sets settings flags and logs completion. setCompletionMessage fills {{name}}
 * placeholders from stored variable data. Work uses blockingGet with no scheduler, so any listener
 * call happens before the method returns.
 */
package com.teltezo.claimit.presentation.displaymessage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.stagetask.StageDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.sql.Timestamp;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayMessageInteractor extends BaseInteractor implements DisplayMessageContract.Interactor {

    private ISettingsRepository iSettingsRepository;

    @Inject
    public DisplayMessageInteractor(ILogger logger, IClaimITApi claimITApi,
                                    SubscriptionBag subscriptionBag, ISettingsRepository iSettingsRepository) {
        super(logger, claimITApi, subscriptionBag);
        this.iSettingsRepository = iSettingsRepository;
    }

    @Override
    public void saveTask(long id, DateTime dateTime, Listener<Boolean> listener) {
        // Running the work inside map turns an exception thrown by the database calls into onError
        // on the listener.
        Single
                .just(id)
                .map(
                        aLong -> {
                            StageTask stageTask = DatabaseHelper.getStageTask(id).blockingGet();
                            if (stageTask.isTimeDependent()) {
                                DatabaseHelper.updateTask(id, dateTime);
                            } else {
                                stageTask.setActive(false);
                                stageTask.setCompleted(true);
                                stageTask.setStageCompleted(true);
                                // Same value as System.currentTimeMillis(); the Timestamp wrapper
                                // does not change it.
                                long timestamp = new Timestamp(System.currentTimeMillis()).getTime();
                                stageTask.setTimestamp(timestamp);
                                stageTask.update().blockingGet();
                                // Must follow the update above: the overload re-reads the task
                                // from the database, and this task, already stage-completed, is
                                // skipped when its stage is closed.
                                saveTask(id);
                            }
                            // Both branches reset these flags and log completion with the caller's
                            // dateTime, which may be null.
                            iSettingsRepository.cancelNextUpdateAPICall(false);
                            iSettingsRepository.setFirstStageTask(true);
                            DatabaseHelper.storeTaskCompletionLog(id, dateTime, iSettingsRepository);
                            return true;
                        }).toObservable().subscribe(listener);
    }

    @Override
    public void saveDynamicTag(DynamicTags tag, Listener<Long> listener) {
        // Emits the row ID returned by insert; an insert failure becomes onError.
        Observable
                .just(tag)
                .map(
                        dynamicTag -> dynamicTag.insert().blockingGet()
                )
                .subscribe(listener);
    }

    @Override
    public void needToSync(boolean needToSync) {
        iSettingsRepository.setNeedToSync(needToSync);
    }

    @Override
    public void needToCallUpdateAPI(boolean needToCallUpdateAPI) {
        iSettingsRepository.setNeedToCallUpdateAPI(needToCallUpdateAPI);
    }

    @Override
    public boolean isStudyCoordinatorVisible() {
        return iSettingsRepository.getToken().getChat() == null ||
                iSettingsRepository.getToken().getChat().isStudyCoordinator();
    }

    @Override
    public void setCompletionMessage(String completionMessage, long id, Listener<String> listener) {
        StageTask stageTask = DatabaseHelper.getStageTask(id).blockingGet();
        // With no stored task the listener is never called, and the caller keeps its message.
        if (stageTask != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(stageTask.getTaskDetails());
                // Example: dynamicFields [{"name":"site"}] with variable data {"site":"North"}
                // turns "Go to {{site}}" into "Go to North". Names missing from the data, or with
                // empty values, leave their placeholders in place.
                if (jsonObject.has("dynamicFields")) {
                    JSONObject jsonObjectData = new JSONObject(iSettingsRepository.getVariableData());
                    JSONArray array = jsonObject.getJSONArray("dynamicFields");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String keyName = object.getString("name");
                        if (jsonObjectData.has(keyName)) {
                            String value = jsonObjectData.getString(keyName);
                            if (!TextUtils.isEmpty(value)) {
                                completionMessage = completionMessage.replace("{{" + keyName + "}}", value);
                            }
                        }
                    }
                }
                listener.onNext(completionMessage);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError(e);
            }
        }
    }

    private void saveTask(long id) {
        StageTask stageTask = DatabaseHelper.getStageTask(id).blockingGet();
        if (TextUtils.isEmpty(stageTask.getStageDetails())) {
            return;
        }
        StageDetails stageDetails = new Gson().fromJson(stageTask.getStageDetails(), StageDetails.class);
        // 0 means no completion task and becomes -1, so a task whose ID is 0 is not taken for the
        // stage's completion task.
        long taskId = stageDetails.getStageCompletionTask() == 0 ? -1 : stageDetails.getStageCompletionTask();
        if (taskId == stageTask.getTaskID()) {
            List<StageTask> stageTaskList = DatabaseHelper.getStageTaskList(stageTask.getStageID()).blockingGet();
            for (StageTask task : stageTaskList) {
                // Tasks already stage-completed, including the one just saved, are left untouched.
                if (!task.isStageCompleted()) {
                    task.setActive(false);
                    task.setTimestamp(new Timestamp(System.currentTimeMillis()).getTime());
                    task.setStageCompleted(true);
                    task.update().blockingGet();
                }
            }
        }
    }
}
