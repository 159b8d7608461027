/*
 * Sends a forgotten-password request to the API. resetPassword passes the email to
 * claimITApi.onForgetPassword, wraps that call with the inherited error filter, and hands the
 * result to the base class, which subscribes the caller's listener.
 */
package com.teltezo.claimit.presentation.password_reset;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import javax.inject.Inject;

/**
 * Sends the forgotten-password request. It needs nothing stored: the email is all the server
 * takes.
 */
public class PasswordResetInteractor extends BaseInteractor implements PasswordResetContract.Interactor {

    /**
     * Built by the injector; the logger, API and subscription bag all go to BaseInteractor, which
     * holds the claimITApi field used below.
     */
    @Inject
    public PasswordResetInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void resetPassword(String email, Listener<String> listener) {
        // The listener is not called here; what reaches it depends on the base class's filters and
        // subscription.
        applyFiltersAndSubscribe(applyErrorNextFilter(claimITApi.onForgetPassword(email)), listener);
    }
}
