/*
 * Dagger factory that returns the module's view, which is the activity itself, failing at once if
 * the module gives null.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BristolIndexLogListModule_ProvidesViewFactory implements Factory<BristolIndexLogListContract.View> {
  private final BristolIndexLogListModule module;

  public BristolIndexLogListModule_ProvidesViewFactory(BristolIndexLogListModule module) {
    this.module = module;
  }

  @Override
  public BristolIndexLogListContract.View get() {
    // Throws with this message if providesView returns null.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BristolIndexLogListModule_ProvidesViewFactory create(
      BristolIndexLogListModule module) {
    return new BristolIndexLogListModule_ProvidesViewFactory(module);
  }

  public static BristolIndexLogListContract.View proxyProvidesView(
      BristolIndexLogListModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
