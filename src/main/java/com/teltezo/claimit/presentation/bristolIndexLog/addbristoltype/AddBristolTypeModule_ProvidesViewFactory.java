/*
 * Returns the module's view through get or the static proxy, and throws with the quoted message if
 * providesView returns null. With the module shown, that value is the activity the module holds.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddBristolTypeModule_ProvidesViewFactory
    implements Factory<AddBristolTypeContract.View> {
  private final AddBristolTypeModule module;

  public AddBristolTypeModule_ProvidesViewFactory(AddBristolTypeModule module) {
    this.module = module;
  }

  @Override
  public AddBristolTypeContract.View get() {
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AddBristolTypeModule_ProvidesViewFactory create(AddBristolTypeModule module) {
    return new AddBristolTypeModule_ProvidesViewFactory(module);
  }

  /** Proxies {@link AddBristolTypeModule#providesView()}. */
  public static AddBristolTypeContract.View proxyProvidesView(AddBristolTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
