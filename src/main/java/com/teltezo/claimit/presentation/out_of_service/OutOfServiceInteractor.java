/*
 * Writes an out-of-service entry for a task and a date, and reads back the entries of one date,
 * handing each list to a Consumer supplied by the caller. Both methods send errors to the logger
 * under TAG instead of to the caller, so a failed insert or read makes no consumer call.
 */
package com.teltezo.claimit.presentation.out_of_service;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.OutOfService;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Stores out-of-service periods in the local database and reads back those of one day.
 */
public class OutOfServiceInteractor extends BaseInteractor implements OutOfServiceContract.Interactor {

    /**
     * Tag for logger.e, taken from the simple class name.
     */
    private static final String TAG = OutOfServiceInteractor.class.getSimpleName();

    private final ISettingsRepository repository;

    @Inject
    public OutOfServiceInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag,
                                  ISettingsRepository repository) {
        super(logger, claimITApi, subscriptionBag);
        this.repository = repository;
    }

    @Override
    public void insertOutOfService(long taskId, LocalDate date, String startTime, String endTime,
                                   Consumer<List<OutOfService>> listConsumer) {
        // Runs on the calling thread: the entry is stored first, then the day's list, newest
        // first, is handed to the consumer.
        Single.fromCallable(() -> {
            OutOfService outOfService = new OutOfService();
            outOfService.setTaskID(taskId);
            outOfService.setDate(date);
            // The timestamp records when the entry was made; date is the day the entry belongs to.
            outOfService.setTimestamp(new DateTime());
            outOfService.setStartTime(startTime);
            outOfService.setEndTime(endTime);
            // blockingGet waits for the insert, so the read below already sees the new row.
            outOfService.insert().blockingGet();
            return DatabaseHelper.getOutOfServiceEntries(date).blockingGet();
        }).subscribe(listConsumer, error -> logger.e(TAG, error));
    }

    @Override
    public void getOutOfServiceEntries(LocalDate date, Consumer<List<OutOfService>> listConsumer) {
        // Subscribes directly to the query's Single, so the thread the consumer runs on is set by
        // DatabaseHelper rather than here.
        DatabaseHelper.getOutOfServiceEntries(date)
                .subscribe(listConsumer, error -> logger.e(TAG, error));
    }
}
