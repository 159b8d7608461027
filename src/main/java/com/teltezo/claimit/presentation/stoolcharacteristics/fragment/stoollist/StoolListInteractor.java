/*
 * Runs the database read for a task's stool entries off the main thread and hands the list to the
 * listener on the main thread.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Reads the stool entries of a task from the local database.
 */
public class StoolListInteractor extends BaseInteractor implements StoolListContract.Interactor {

    @Inject
    public StoolListInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    @Override
    public void fetchLogs(long taskId, Listener<List<StoolCharacteristicLog>> listener) {
        // subscribeOn puts just and the map on an io thread, so DatabaseHelper.getAllStoolLogs
        // runs there; observeOn moves delivery to the main thread, where the listener can touch
        // views. A null result from the read reaches the listener as an error, because RxJava 2
        // refuses null values.
        Observable.just(taskId)
                .subscribeOn(Schedulers.io())
                .map(DatabaseHelper::getAllStoolLogs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }
}
