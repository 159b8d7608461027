/*
 * Dagger factory that returns the module's activity as the contract View, throwing
 * NullPointerException if the module yields null.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FormulaLogListModule_ProvidesViewFactory implements Factory<FormulaLogListContract.View> {
  private final FormulaLogListModule module;

  public FormulaLogListModule_ProvidesViewFactory(FormulaLogListModule module) {
    this.module = module;
  }

  @Override
  public FormulaLogListContract.View get() {
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormulaLogListModule_ProvidesViewFactory create(FormulaLogListModule module) {
    return new FormulaLogListModule_ProvidesViewFactory(module);
  }

  /**
   * Static form that skips the factory object and applies the same null check to a given module.
   */
  public static FormulaLogListContract.View proxyProvidesView(FormulaLogListModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
