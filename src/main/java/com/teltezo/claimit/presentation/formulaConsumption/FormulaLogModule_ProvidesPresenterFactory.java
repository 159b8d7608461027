/*
 * Produces the formula log presenter for the graph by calling the module's providesPresenter with
 * an interactor from its provider, and refuses a null result. create wraps the dependencies, and
 * proxyProvidesPresenter makes the same call with values already in hand.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FormulaLogModule_ProvidesPresenterFactory implements Factory<FormulaLogContract.Presenter> {
  private final FormulaLogModule module;

  private final Provider<FormulaLogInteractor> interactorProvider;

  public FormulaLogModule_ProvidesPresenterFactory(
      FormulaLogModule module, Provider<FormulaLogInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  /**
   * Asks the interactor provider again on every call; Preconditions.checkNotNull throws with the
   * given message if the module returns null.
   */
  @Override
  public FormulaLogContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesPresenter(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormulaLogModule_ProvidesPresenterFactory create(
      FormulaLogModule module, Provider<FormulaLogInteractor> interactorProvider) {
    return new FormulaLogModule_ProvidesPresenterFactory(module, interactorProvider);
  }

  public static FormulaLogContract.Presenter proxyProvidesPresenter(
      FormulaLogModule instance, FormulaLogInteractor interactor) {
    return Preconditions.checkNotNull(
        instance.providesPresenter(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
