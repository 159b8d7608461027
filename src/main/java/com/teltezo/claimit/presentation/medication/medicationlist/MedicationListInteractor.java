/*
 * Reads and updates medication and task records for the medication list screen through static
 * DatabaseHelper calls. Each callback method puts one value into Observable.just, maps it through
 * a database call and subscribes the caller's Listener, so the result reaches onNext and any
 * exception thrown in the mapping reaches onError. No scheduler is set, so the work runs on the
 * calling thread before the method returns. Completing a task also writes a log entry and reads
 * the task's JSON details to decide whether a questionnaire update must follow.
 */
package com.teltezo.claimit.presentation.medication.medicationlist;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.Medication;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Interactor class for the Medication List screen
 */
public class MedicationListInteractor extends BaseInteractor implements MedicationListContract.Interactor {
    @Inject
    public MedicationListInteractor(ILogger iLogger, IClaimITApi iClaimITApi, SubscriptionBag subscriptionBag) {
        super(iLogger, iClaimITApi, subscriptionBag);
    }

    /**
     * Set by Dagger field injection after the constructor returns, so it must not be used from the
     * constructor; onComplete and needToSync depend on it.
     */
    @Inject
    ISettingsRepository iSettingsRepository;

    @Override
    public void getMedicationList(long id, Listener<List<Medication>> listener) {
        Observable.just(id)
                .map(DatabaseHelper::getMedicationList)
                .subscribe(listener);
    }

    @Override
    public void onRemoveMedication(Medication medication, Listener<Boolean> listener) {
        Observable.just(medication)
                .map(medication1 -> DatabaseHelper.removeMedication(medication1) != null)
                .subscribe(listener);
    }

    @Override
    public StageTask getTaskDetails(long taskId) {
        // Blocks the calling thread until the stored task has been read.
        return DatabaseHelper.getStageTask(taskId).blockingGet();
    }

    @Override
    public void onComplete(long taskId, DateTime dateTime, Listener<Boolean> listener) {
        // The update and the log entry are written before the task is read back, so they are kept
        // even when parsing the details later throws and the listener gets onError.
        Observable.just(taskId).map(id -> {
            DatabaseHelper.updateTask(id, dateTime);
            DatabaseHelper.storeTaskCompletionLog(taskId, dateTime, iSettingsRepository);
            StageTask stageTask = DatabaseHelper.getStageTask(taskId).blockingGet();
            if (stageTask != null) {
                String taskDetails = stageTask.getTaskDetails();
                // A JSONException from malformed details is thrown out of the mapping function and
                // is delivered to the listener's onError.
                JSONObject jsonObject = new JSONObject(taskDetails);
                boolean validateFlag = jsonObject.optBoolean("questionnaireUpdate", false);

                // Returns true when questionnaireUpdate is absent or false, and false when it is
                // true; for example, details {"questionnaireUpdate":true} yield false, which the
                // presenter turns into callUpdateAPI.
                if (!validateFlag)
                    return true;
                else return false;

            } else {
                // A task that cannot be found counts as complete with no update needed.
                return true;
            }
        }).subscribe(listener);
    }

    @Override
    public void needToSync(boolean b) {
        iSettingsRepository.setNeedToSync(b);
    }

}
