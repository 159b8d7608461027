/*
 * Data side of the allergies screen, built like the medication interactor: month and year lists
 * from Utils, Allergies records read and written through DatabaseHelper, and the stage task behind
 * the screen. Each database call blocks the calling thread. Results for save, load and update
 * reach the caller through a Listener; the other methods return their values.
 */
package com.teltezo.claimit.presentation.medication.allergies;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.Allergies;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class AllergiesInteractor extends BaseInteractor implements AllergiesContract.Interactor {

    @Inject
    public AllergiesInteractor(ILogger logger, IClaimITApi IClaimITApi, SubscriptionBag subscriptionBag) {
        super(logger, IClaimITApi, subscriptionBag);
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
    public void saveAllergie(Allergies allergies, Listener<Long> subscriptionListener) {
        // No scheduler is applied, so insert runs synchronously on the subscribing thread; its
        // value goes to onNext, and anything thrown by insert arrives as onError.
        Observable.just(allergies).map(alleData->alleData.insert().blockingGet()).subscribe(subscriptionListener);
    }

    @Override
    public void getAllergy(long id, Listener<Allergies> subscriptionListener) {
        // The listener is answered before this method returns: onNext with the found record, or
        // onError when none matches id.
        Allergies allergies = DatabaseHelper.getAllergies(id);
        if(null != allergies)
            subscriptionListener.onNext(allergies);
        else
            subscriptionListener.onError(new Throwable("Couldn't find the allergies data."));
    }

    @Override
    public StageTask getTaskDetails(long taskID) {
        return DatabaseHelper.getStageTask(taskID).blockingGet();
    }

    @Override
    public void updateAllergy(Allergies allergies, Listener<Boolean> listener) {
        // The record is found by the passed allergy's timestamp in milliseconds, so the caller
        // must carry over the original record's timestamp.
        Allergies allergi = DatabaseHelper.getAllergies(allergies.getTimestamp().getMillis());
        if(null != allergi) {
            allergi.setMedicineName(allergi.getMedicineName());
            allergi.setDiagnosisResolved(allergi.isDiagnosisResolved());
            allergi.setStartDate(allergi.getStartDate());
            allergi.setComment(allergi.getComment());
            allergi.setTaskID(allergi.getTaskID());
            allergies.update().blockingGet();
            // true is reported only after the blocking update has returned; a record that cannot
            // be found yields onError instead.
            listener.onNext(true);
        }else {
            listener.onError(new Throwable("Couldn't update the allergies data."));
        }
    }
}
