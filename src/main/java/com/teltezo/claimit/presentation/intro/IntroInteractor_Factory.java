/*
 * Builds IntroInteractor instances for Dagger. It keeps one Provider per constructor argument, and
 * on each get it asks every provider for a value and passes the four values into a new interactor.
 * Whether those values are shared or fresh depends on each provider's own scoping; this factory
 * caches nothing, and every get returns a new interactor.
 */
package com.teltezo.claimit.presentation.intro;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroInteractor_Factory implements Factory<IntroInteractor> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IClaimITApi> bestApiProvider;

  private final Provider<SubscriptionBag> subscriptionBagProvider;

  private final Provider<ISettingsRepository> settingsRepositoryProvider;

  public IntroInteractor_Factory(Provider<ILogger> loggerProvider,
                                 Provider<IClaimITApi> bestApiProvider,
                                 Provider<SubscriptionBag> subscriptionBagProvider,
                                 Provider<ISettingsRepository> settingsRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.bestApiProvider = bestApiProvider;
    this.subscriptionBagProvider = subscriptionBagProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public IntroInteractor get() {
    // The argument order is logger, api, subscription bag, repository, matching the constructor.
    // The four types differ, so swapping two of them fails to compile rather than misbehaving at
    // runtime.
    return new IntroInteractor(
        loggerProvider.get(),
        bestApiProvider.get(),
        subscriptionBagProvider.get(),
        settingsRepositoryProvider.get());
  }

  /**
   * Same result as the constructor, offered as a static creation point.
   */
  public static IntroInteractor_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<IClaimITApi> bestApiProvider,
      Provider<SubscriptionBag> subscriptionBagProvider,
      Provider<ISettingsRepository> settingsRepositoryProvider) {
    return new IntroInteractor_Factory(
        loggerProvider, bestApiProvider, subscriptionBagProvider, settingsRepositoryProvider);
  }
}
