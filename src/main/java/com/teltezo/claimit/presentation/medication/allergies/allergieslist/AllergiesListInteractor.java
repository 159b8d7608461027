/*
 * Local-database work of the allergy list screen: it loads a task's allergies, removes one,
 * completes the task, sets the sync flag and reads the task row. The first three wrap one value in
 * Observable.just and map it, so the database call runs when subscribed and the listener receives
 * one result, or onError if the mapping throws.
 */
package com.teltezo.claimit.presentation.medication.allergies.allergieslist;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.Allergies;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Interactor for the allergy list screen. Every call runs on the calling thread.
 */
public class AllergiesListInteractor extends BaseInteractor implements AllergiesListContract.Interactor {

    /**
     * Field-injected after the constructor runs, so it can't be used inside the constructor.
     */
    @Inject
    ISettingsRepository iSettingsRepository;

    @Inject
    public AllergiesListInteractor(ILogger iLogger, IClaimITApi iClaimITApi, SubscriptionBag subscriptionBag) {
        super(iLogger, iClaimITApi, subscriptionBag);
    }

    @Override
    public void getAllergiesList(long taskID, Listener<List<Allergies>> listener) {
        Observable.just(taskID)
                .map(DatabaseHelper::getAllergiesList)
                .subscribe(listener);
    }

    @Override
    public void onRemove(Allergies allergies, Listener<Boolean> listener) {
        // True when removeAllergy returns a non-null result, false when it returns null.
        Observable.just(allergies)
                .map(allergy -> DatabaseHelper.removeAllergy(allergy) != null)
                .subscribe(listener);
    }

    @Override
    public void onComplete(long taskID, Listener<Boolean> listener) {
        // The task is marked done, then its completion log is queued for the stage log service.
        Observable.just(taskID).map(id -> {
            DatabaseHelper.updateTask(id, null);
            DatabaseHelper.storeTaskCompletionLog(id, null, iSettingsRepository);
            // True whenever both calls return; an exception from either reaches the listener's
            // onError instead.
            return true;
        }).subscribe(listener);
    }

    @Override
    public void needToSync(boolean needToSync) {
        iSettingsRepository.setNeedToSync(needToSync);
    }

    @Override
    public StageTask getTaskDetails(long taskID) {
        // Blocks the caller until the task row is read.
        return DatabaseHelper.getStageTask(taskID).blockingGet();
    }
}
