/*
 * Builds FormulaLogInteractor instances for the dependency graph from four providers. Three of
 * them feed the constructor, and the fourth supplies the settings repository, which is written
 * into the field after construction. create wraps the providers, and newFormulaLogInteractor
 * builds an instance from values already in hand.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormulaLogInteractor_Factory implements Factory<FormulaLogInteractor> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IClaimITApi> claimITApiProvider;

  private final Provider<SubscriptionBag> subscriptionBagProvider;

  private final Provider<ISettingsRepository> repositoryProvider;

  public FormulaLogInteractor_Factory(
      Provider<ILogger> loggerProvider,
      Provider<IClaimITApi> claimITApiProvider,
      Provider<SubscriptionBag> subscriptionBagProvider,
      Provider<ISettingsRepository> repositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.claimITApiProvider = claimITApiProvider;
    this.subscriptionBagProvider = subscriptionBagProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call builds a new instance and asks every provider again. The repository is set only
   * after the constructor returns, because the interactor receives it by field injection.
   */
  @Override
  public FormulaLogInteractor get() {
    FormulaLogInteractor instance =
        new FormulaLogInteractor(
            loggerProvider.get(), claimITApiProvider.get(), subscriptionBagProvider.get());
    FormulaLogInteractor_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static FormulaLogInteractor_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<IClaimITApi> claimITApiProvider,
      Provider<SubscriptionBag> subscriptionBagProvider,
      Provider<ISettingsRepository> repositoryProvider) {
    return new FormulaLogInteractor_Factory(
        loggerProvider, claimITApiProvider, subscriptionBagProvider, repositoryProvider);
  }

  /**
   * Only runs the constructor, so the returned instance has no repository until injectRepository
   * is called on it.
   */
  public static FormulaLogInteractor newFormulaLogInteractor(
      ILogger logger, IClaimITApi apiService, SubscriptionBag subscriptionBag) {
    return new FormulaLogInteractor(logger, apiService, subscriptionBag);
  }
}
