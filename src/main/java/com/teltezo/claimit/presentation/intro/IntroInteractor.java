/*
 * Backs the intro screen with the settings repository. It returns the Eic content stored on the
 * current user and records whether fingerprint login is enabled.
 */
package com.teltezo.claimit.presentation.intro;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import javax.inject.Inject;

public class IntroInteractor extends BaseInteractor implements IntroContract.Interactor {
  private ILogger logger;
  private ISettingsRepository repository;

  @Inject
  public IntroInteractor(ILogger logger, IClaimITApi bestApi,
                         SubscriptionBag subscriptionBag, ISettingsRepository repository) {
    super(logger, bestApi, subscriptionBag);
    this.repository = repository;
    this.logger = logger;
  }

  @Override
  public String getEicContent() {
    // If getUser returned null, this line would throw a NullPointerException.
    return repository.getUser().getEicContent();
  }

  @Override
  public void saveFingerPrint(boolean withFingerPrint) {
    repository.saveFingerPrintLogin(withFingerPrint);
  }

  @Override
  public void unsubscribe() {
  }
}
