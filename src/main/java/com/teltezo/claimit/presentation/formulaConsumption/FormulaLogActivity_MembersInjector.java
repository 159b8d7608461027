/*
 * Supplies the activity's presenter field from a Dagger provider. injectMembers asks the provider
 * for an instance on each call and assigns it. The static injectPresenter does the plain
 * assignment, which is why the field must be reachable from this package.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormulaLogActivity_MembersInjector implements MembersInjector<FormulaLogActivity> {
  private final Provider<FormulaLogContract.Presenter> presenterProvider;

  public FormulaLogActivity_MembersInjector(Provider<FormulaLogContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FormulaLogActivity> create(Provider<FormulaLogContract.Presenter> presenterProvider) {
    return new FormulaLogActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FormulaLogActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FormulaLogActivity instance,
      FormulaLogContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
