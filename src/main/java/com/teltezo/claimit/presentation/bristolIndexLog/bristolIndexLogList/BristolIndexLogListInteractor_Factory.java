/*
 * Dagger factory that builds the list interactor from its three providers, asking each provider
 * once per get call and passing the results to the injectable constructor.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BristolIndexLogListInteractor_Factory implements Factory<BristolIndexLogListInteractor> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IClaimITApi> claimITApiProvider;

  private final Provider<SubscriptionBag> subscriptionBagProvider;

  public BristolIndexLogListInteractor_Factory(Provider<ILogger> loggerProvider,
      Provider<IClaimITApi> claimITApiProvider, Provider<SubscriptionBag> subscriptionBagProvider) {
    this.loggerProvider = loggerProvider;
    this.claimITApiProvider = claimITApiProvider;
    this.subscriptionBagProvider = subscriptionBagProvider;
  }

  @Override
  public BristolIndexLogListInteractor get() {
    // Every get makes a new interactor; sharing one instance would have to come from scoping
    // elsewhere.
    return new BristolIndexLogListInteractor(loggerProvider.get(), claimITApiProvider.get(), subscriptionBagProvider.get());
  }

  /**
   * Static entry point Dagger uses in place of calling the constructor.
   */
  public static BristolIndexLogListInteractor_Factory create(Provider<ILogger> loggerProvider,
      Provider<IClaimITApi> claimITApiProvider, Provider<SubscriptionBag> subscriptionBagProvider) {
    return new BristolIndexLogListInteractor_Factory(loggerProvider, claimITApiProvider, subscriptionBagProvider);
  }
}
