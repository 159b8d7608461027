package com.teltezo.claimit.domain.interactor;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;

import io.reactivex.Observable;

/**
 * Base Interactor class to perform the API call,
 * {@link IClaimITApi} is injected to this class to perform the API call.
 * <p>
 * {@link ILogger} is also injected to this class to perform the logging in the application.
 *
 */

public abstract class BaseInteractor implements IBaseInteractor {

    protected ILogger logger;
    protected IClaimITApi claimITApi;
    protected SubscriptionBag subscriptionBag;

    public BaseInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        this.logger = logger;
        this.claimITApi = claimITApi;
        this.subscriptionBag = subscriptionBag;
    }

    /**
     * doOnError only logs and re-emits the error, so subscribers still receive onError. TAG is the
     * concrete subclass name, not BaseInteractor.
     */
    protected <T> Observable applyErrorNextFilter(Observable<T> receiver) {
        final String TAG = this.getClass().getSimpleName();
        return receiver.doOnError(error -> logger.e(TAG, error));
    }

    /**
     * Subscribing through the bag applies the thread switching and lets unsubscribe() dispose the
     * call. Listener must be a DisposableObserver for add to accept it.
     */
    protected <T> void applyFiltersAndSubscribe(Observable<T> receiver, Listener<T> observer) {
        subscriptionBag.add(receiver, observer);
    }

    @Override
    public void unsubscribe() {
        subscriptionBag.unsubscribe();
    }
}
