/*
 * Supplies the medication screen's data: month and year lists for the date spinners, reads and
 * writes of Medication records through DatabaseHelper, the stage task that gives the screen its
 * title, and the MedicationModel parsed from that task's JSON details. Saves, loads and updates
 * answer through a Listener rather than a return value. The task and model lookups return directly
 * and block until the database answers. A Medication record is found by its timestamp in
 * milliseconds, which is how getMedication and updateMedication locate an existing row.
 */
package com.teltezo.claimit.presentation.medication;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.MedicationModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.Medication;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicationInteractor extends BaseInteractor implements MedicationContract.Interactor {
    private final ISettingsRepository repository;

    @Inject
    public MedicationInteractor(ILogger logger, IClaimITApi API, SubscriptionBag subscriptionBag, ISettingsRepository settingsRepository) {
        super(logger, API, subscriptionBag);
        repository = settingsRepository;
    }

    @Override
    public List<String> getMonths() {
        return Utils.getMonths(12);
    }

    @Override
    public List<String> getYears() {
        return Utils.getYears(10);
    }

    @Override
    public void saveMedication(Medication medication, Listener<Long> subscriptionListener) {
        // No scheduler is applied, so insert runs and blocks on the caller's thread when subscribe
        // is called. The inserted value goes to the listener's onNext, and anything thrown by
        // insert ends the stream through onError.
        Observable.just(medication).map(mediData -> mediData.insert().blockingGet()).subscribe(subscriptionListener);
    }

    @Override
    public void getMedication(long id, Listener<Medication> subscriptionListener) {
        Medication medication = DatabaseHelper.getMedication(id);
        // The listener is answered synchronously, before this method returns: onNext with the
        // stored record, or onError when no record has this id.
        if (null != medication)
            subscriptionListener.onNext(medication);
        else
            subscriptionListener.onError(new Throwable("Couldn't find the medication data."));
    }

    @Override
    public StageTask getTaskDetails(long id) {
        // Blocks until the stage task is loaded; the presenter uses it for the screen title.
        return DatabaseHelper.getStageTask(id).blockingGet();
    }

    @Override
    public void updateMedication(Medication medication, Listener<Boolean> listener) {
        // The lookup key is the timestamp of the incoming medication, so the caller must rebuild
        // that timestamp from the original record's id, as onUpdate in the presenter does.
        Medication mediData = DatabaseHelper.getMedication(medication.getTimestamp().getMillis());
        if (null != mediData) {
            mediData.setMedicineName(medication.getMedicineName());
            mediData.setCurrentlyTaking(medication.isCurrentlyTaking());
            mediData.setDoseName(medication.getDoseName());
            mediData.setEndDate(medication.getEndDate());
            mediData.setReason(medication.getReason());
            mediData.setTaskID(medication.getTaskID());
            mediData.setTimePerDay(medication.getTimePerDay());
            mediData.setUnit(medication.getUnit());
            medication.update().blockingGet();
            // true is reported only after the blocking update has returned.
            listener.onNext(true);
        } else {
            listener.onError(new Throwable("Couldn't update the medication data."));
        }
    }

    @Override
    public MedicationModel getMedicationModel(long id) {
        StageTask stage = DatabaseHelper.getStageTask(id).blockingGet();
        String details = stage.getTaskDetails();
        try {
            // The task details must be a JSON object holding a "medication" object. That inner
            // object is written back to a string and mapped onto MedicationModel by Gson. Invalid
            // JSON or a missing key raises JSONException, which is caught and leads to the null
            // return.
            JSONObject apiJSON = new JSONObject(details);
            JSONObject mediJSON = apiJSON.getJSONObject("medication");
            Gson gson = new Gson();
            return gson.fromJson(mediJSON.toString(), MedicationModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
