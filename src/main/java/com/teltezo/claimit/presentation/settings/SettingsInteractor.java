/*
 * Both methods forward straight to ISettingsRepository on the calling thread, with no caching or
 * threading of their own, so the boolean comes back synchronously.
 */
package com.teltezo.claimit.presentation.settings;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import javax.inject.Inject;

/**
 * Reads and stores the fingerprint login flag in the settings repository.
 */
public class SettingsInteractor extends BaseInteractor implements SettingsContract.Interactor {

    private final ISettingsRepository repository;

    @Inject
    public SettingsInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag,
                              ISettingsRepository repository) {
        // The logger, API and subscription bag only go to BaseInteractor; nothing in this class
        // uses them.
        super(logger, api, subscriptionBag);
        this.repository = repository;
    }

    @Override
    public boolean isFingerPrintLoginEnable() {
        return repository.isFingerPrintLoginEnable();
    }

    @Override
    public void saveCurrentState(boolean isEnabled) {
        repository.saveFingerPrintLogin(isEnabled);
    }
}
