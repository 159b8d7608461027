/*
 * Reads the task and the stool logs from the local database for the list screen. getTask blocks
 * until the record is read; fetchLog reads on a new thread, turns each log's stored type JSON into
 * a model object, and delivers the list to the listener on the main thread.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.StoolTypeModel;
import com.teltezo.claimit.framework.persistance.db.BristolStoolLog;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class BristolIndexLogListInteractor extends BaseInteractor implements BristolIndexLogListContract.Interactor {

    @Inject
    public BristolIndexLogListInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    @Override
    public StageTask getTask(long taskId) {
        // blockingGet holds the calling thread until the read finishes; the presenter calls this
        // from onCreate.
        return DatabaseHelper.getStageTask(taskId).blockingGet();
    }

    @Override
    public void fetchLog(long taskId, Listener<List<BristolStoolLog>> listener) {
        // Wrapping the id in a one-item stream lets the database read in map run on a fresh thread
        // instead of the caller's.
        Observable.just(taskId)
                .subscribeOn(Schedulers.newThread())
                .map(aLong -> {
                    List<BristolStoolLog> stoolLogList = DatabaseHelper.getStoolIndexLogs();
                    for (BristolStoolLog stoolLog : stoolLogList) {
                        // The adapter reads getModel for each row, so every log needs its model
                        // parsed here; JSON that Gson cannot parse throws inside map and reaches
                        // the listener as an error.
                        stoolLog.setModel(new Gson().fromJson(stoolLog.getBristolType(), StoolTypeModel.class));
                    }
                    return stoolLogList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }
}
