/*
 * Serves the cry diary list presenter from the local database and settings. getTask blocks for the
 * stored task. getCryDiaryLogs pushes the task id through a one-item Observable that loads the
 * logs and delivers them to the caller's Listener. cancelUpdateAPI writes the flag through the
 * injected repository.
 */
package com.teltezo.claimit.presentation.crydiary;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Reads the cry diary logs of a task. Every call runs on the calling thread.
 */
public class CryDiaryListInteractor extends BaseInteractor implements CryDiaryListContract.Interactor {

    /**
     * Field injection happens after the constructor, so this is null inside it.
     */
    @Inject
    ISettingsRepository repository;

    @Inject
    public CryDiaryListInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    @Override
    public StageTask getTask(long taskID) {
        // Waits for the database read on the calling thread and returns its value directly.
        return DatabaseHelper.getStageTask(taskID).blockingGet();
    }

    @Override
    public void getCryDiaryLogs(long taskID, Listener<List<CryDiaryLog>> listener) {
        // Doing the lookup inside map keeps it in the stream. An exception from getAllCryDiary, or
        // a null list (which RxJava rejects from map), reaches listener.onError instead of the
        // caller.
        Observable.just(taskID)
                .map(DatabaseHelper::getAllCryDiary)
                .subscribe(listener);
    }

    @Override
    public void cancelUpdateAPI() {
        // Only the flag is cleared here; no request is made.
        repository.setNeedToCallUpdateAPI(false);
    }
}
