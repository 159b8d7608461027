/*
 * Dagger members injector that sets the interactor's settings repository field, taking a value
 * from its provider on each injectMembers call.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import com.teltezo.claimit.domain.abstraction.ISettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormulaLogListInteractor_MembersInjector implements MembersInjector<FormulaLogListInteractor> {
  /**
   * The provider is queried once per injection, not when this injector is constructed.
   */
  private final Provider<ISettingsRepository> repositoryProvider;

  public FormulaLogListInteractor_MembersInjector(
      Provider<ISettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FormulaLogListInteractor> create(
      Provider<ISettingsRepository> repositoryProvider) {
    return new FormulaLogListInteractor_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FormulaLogListInteractor instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * The interactor factory calls this right after construction. Writing the field directly
   * requires repository to stay non-private.
   */
  public static void injectRepository(FormulaLogListInteractor instance,
      ISettingsRepository repository) {
    instance.repository = repository;
  }
}
