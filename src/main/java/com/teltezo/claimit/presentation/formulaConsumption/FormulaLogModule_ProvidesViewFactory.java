/*
 * Gives the graph the formula log view by delegating to the module's providesView and rejecting a
 * null result; proxyProvidesView does the same for a module instance passed in.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FormulaLogModule_ProvidesViewFactory implements Factory<FormulaLogContract.View> {
  private final FormulaLogModule module;

  public FormulaLogModule_ProvidesViewFactory(FormulaLogModule module) {
    this.module = module;
  }

  @Override
  public FormulaLogContract.View get() {
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormulaLogModule_ProvidesViewFactory create(FormulaLogModule module) {
    return new FormulaLogModule_ProvidesViewFactory(module);
  }

  public static FormulaLogContract.View proxyProvidesView(FormulaLogModule instance) {
    return Preconditions.checkNotNull(
        instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
