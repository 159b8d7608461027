/*
 * Answers the week presenter's two data questions through static DatabaseHelper calls: whether any
 * task exists for a date, and whether the trial is over. The injected logger, API and subscription
 * bag go only to the base class.
 */
package com.teltezo.claimit.presentation.week;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class WeekInteractor extends BaseInteractor implements WeekContract.Interactor {

    @Inject
    public WeekInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag) {
        super(logger, api, subscriptionBag);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public boolean hasTasks(Date date) {
        // blockingGet waits on the calling thread for the query's single result, and a list with
        // one or more entries means the date has tasks.
        return ((List) DatabaseHelper
                .hasTask(date)
                .blockingGet()).size() >= 1;
    }

    @Override
    public boolean isTrialEnd() {
        return DatabaseHelper.isTrialCompleted();
    }
}
