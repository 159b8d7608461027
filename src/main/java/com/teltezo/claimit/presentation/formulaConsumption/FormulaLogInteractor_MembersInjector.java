/*
 * Fills the field-injected settings repository of a FormulaLogInteractor, either from a provider
 * through injectMembers or from a given value through injectRepository.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import com.teltezo.claimit.domain.abstraction.ISettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormulaLogInteractor_MembersInjector implements MembersInjector<FormulaLogInteractor> {
  private final Provider<ISettingsRepository> repositoryProvider;

  public FormulaLogInteractor_MembersInjector(Provider<ISettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FormulaLogInteractor> create(
      Provider<ISettingsRepository> repositoryProvider) {
    return new FormulaLogInteractor_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FormulaLogInteractor instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly; this works because the field is package-visible and this class is
   * in the interactor's package.
   */
  public static void injectRepository(
      FormulaLogInteractor instance, ISettingsRepository repository) {
    instance.repository = repository;
  }
}
