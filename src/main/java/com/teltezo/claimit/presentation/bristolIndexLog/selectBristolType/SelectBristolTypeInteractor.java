/*
 * Interactor for the type step, built by Dagger through its @Inject constructor. It hands the
 * logger, API and subscription bag to BaseInteractor. getTask reads the task straight from
 * DatabaseHelper, blocking the caller until the Single emits or rethrowing its error.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import javax.inject.Inject;

public class SelectBristolTypeInteractor extends BaseInteractor implements SelectBristolTypeContract.Interactor {

    @Inject
    public SelectBristolTypeInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    @Override
    public StageTask getTask(long taskID) {
        return DatabaseHelper.getStageTask(taskID).blockingGet();
    }
}
