package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates AddBristolTypeInteractor instances from four providers. Each get call asks every
 * provider for a value and passes the values to the interactor's constructor. The static create
 * method is a shortcut for the constructor. No instance is cached, so whether two get calls share
 * objects depends only on what the providers return.
 */
public final class AddBristolTypeInteractor_Factory implements Factory<AddBristolTypeInteractor> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IClaimITApi> claimITApiProvider;

  private final Provider<SubscriptionBag> subscriptionBagProvider;

  private final Provider<ISettingsRepository> settingsRepositoryProvider;

  public AddBristolTypeInteractor_Factory(
      Provider<ILogger> loggerProvider,
      Provider<IClaimITApi> claimITApiProvider,
      Provider<SubscriptionBag> subscriptionBagProvider,
      Provider<ISettingsRepository> settingsRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.claimITApiProvider = claimITApiProvider;
    this.subscriptionBagProvider = subscriptionBagProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public AddBristolTypeInteractor get() {
    // Argument order must match the constructor: logger, API, subscription bag, then settings
    // repository. Swapping two providers of unrelated types would not compile, but reordering them
    // here must follow any change to that constructor.
    return new AddBristolTypeInteractor(
        loggerProvider.get(),
        claimITApiProvider.get(),
        subscriptionBagProvider.get(),
        settingsRepositoryProvider.get());
  }

  public static AddBristolTypeInteractor_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<IClaimITApi> claimITApiProvider,
      Provider<SubscriptionBag> subscriptionBagProvider,
      Provider<ISettingsRepository> settingsRepositoryProvider) {
    // Holds the providers only; no value is requested from them until get is called.
    return new AddBristolTypeInteractor_Factory(
        loggerProvider, claimITApiProvider, subscriptionBagProvider, settingsRepositoryProvider);
  }
}
