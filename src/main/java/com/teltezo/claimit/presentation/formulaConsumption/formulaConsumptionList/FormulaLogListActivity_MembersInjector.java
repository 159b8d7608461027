/*
 * Dagger members injector that sets the activity's presenter field from a provider. injectMembers
 * asks the provider for one presenter per call and assigns it through the static injectPresenter.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormulaLogListActivity_MembersInjector implements MembersInjector<FormulaLogListActivity> {
  private final Provider<FormulaLogListContract.Presenter> presenterProvider;

  public FormulaLogListActivity_MembersInjector(Provider<FormulaLogListContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FormulaLogListActivity> create(Provider<FormulaLogListContract.Presenter> presenterProvider) {
    return new FormulaLogListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FormulaLogListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FormulaLogListActivity instance,
      FormulaLogListContract.Presenter presenter) {
    // This is a direct field write, so presenter must stay non-private in the activity.
    instance.presenter = presenter;
  }
}
