/*
 * Dagger factory that creates the interactor on each get(). It passes the logger, API and
 * subscription bag to the constructor, then injects the settings repository as a field.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormulaLogListInteractor_Factory implements Factory<FormulaLogListInteractor> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IClaimITApi> claimITApiProvider;

  private final Provider<SubscriptionBag> subscriptionBagProvider;

  /**
   * Kept separate from the constructor providers because repository is a field, not a constructor
   * parameter.
   */
  private final Provider<ISettingsRepository> repositoryProvider;

  public FormulaLogListInteractor_Factory(Provider<ILogger> loggerProvider,
      Provider<IClaimITApi> claimITApiProvider, Provider<SubscriptionBag> subscriptionBagProvider,
      Provider<ISettingsRepository> repositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.claimITApiProvider = claimITApiProvider;
    this.subscriptionBagProvider = subscriptionBagProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FormulaLogListInteractor get() {
    // The object must exist before its repository field can be set. Nothing here caches it, so
    // each get() returns a distinct instance.
    FormulaLogListInteractor instance = newFormulaLogListInteractor(loggerProvider.get(), claimITApiProvider.get(), subscriptionBagProvider.get());
    FormulaLogListInteractor_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point that takes the same four providers as the constructor.
   */
  public static FormulaLogListInteractor_Factory create(Provider<ILogger> loggerProvider,
      Provider<IClaimITApi> claimITApiProvider, Provider<SubscriptionBag> subscriptionBagProvider,
      Provider<ISettingsRepository> repositoryProvider) {
    return new FormulaLogListInteractor_Factory(loggerProvider, claimITApiProvider, subscriptionBagProvider, repositoryProvider);
  }

  /**
   * Builds the interactor without its repository, which must be set through
   * FormulaLogListInteractor_MembersInjector before use.
   */
  public static FormulaLogListInteractor newFormulaLogListInteractor(ILogger logger,
      IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
    return new FormulaLogListInteractor(logger, claimITApi, subscriptionBag);
  }
}
