package com.teltezo.claimit.presentation.hotflashlog;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import javax.inject.Inject;

/**
 * Interactor of the hot flash log screen. The presenter reads and writes the logs through
 * DatabaseHelper itself, so this only carries the base interactor's subscriptions.
 */
public class HotFlashLogInteractor extends BaseInteractor implements HotFlashLogContract.Interactor {

    @Inject
    public HotFlashLogInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }
}
