/*
 * Dagger factory for the presenter binding. get() takes an interactor from its provider, passes it
 * to the module's providesPresenterImpl and rejects a null result.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FormulaLogListModule_ProvidesPresenterImplFactory implements Factory<FormulaLogListContract.Presenter> {
  private final FormulaLogListModule module;

  private final Provider<FormulaLogListInteractor> indexLogListInteractorProvider;

  public FormulaLogListModule_ProvidesPresenterImplFactory(FormulaLogListModule module,
      Provider<FormulaLogListInteractor> indexLogListInteractorProvider) {
    this.module = module;
    this.indexLogListInteractorProvider = indexLogListInteractorProvider;
  }

  @Override
  public FormulaLogListContract.Presenter get() {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(module.providesPresenterImpl(indexLogListInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormulaLogListModule_ProvidesPresenterImplFactory create(
      FormulaLogListModule module,
      Provider<FormulaLogListInteractor> indexLogListInteractorProvider) {
    return new FormulaLogListModule_ProvidesPresenterImplFactory(module, indexLogListInteractorProvider);
  }

  /**
   * Static form for callers that already hold a module and an interactor; it applies the same null
   * check without any provider lookup.
   */
  public static FormulaLogListContract.Presenter proxyProvidesPresenterImpl(
      FormulaLogListModule instance, FormulaLogListInteractor indexLogListInteractor) {
    return Preconditions.checkNotNull(instance.providesPresenterImpl(indexLogListInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
