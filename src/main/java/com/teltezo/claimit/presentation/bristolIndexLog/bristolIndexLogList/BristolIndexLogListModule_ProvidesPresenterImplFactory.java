/*
 * Dagger factory that asks the module for a presenter, feeding it an interactor from the provider
 * on each get. A null from the module fails at once instead of reaching the activity's field.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BristolIndexLogListModule_ProvidesPresenterImplFactory implements Factory<BristolIndexLogListContract.Presenter> {
  private final BristolIndexLogListModule module;

  private final Provider<BristolIndexLogListInteractor> indexLogListInteractorProvider;

  public BristolIndexLogListModule_ProvidesPresenterImplFactory(BristolIndexLogListModule module,
      Provider<BristolIndexLogListInteractor> indexLogListInteractorProvider) {
    this.module = module;
    this.indexLogListInteractorProvider = indexLogListInteractorProvider;
  }

  @Override
  public BristolIndexLogListContract.Presenter get() {
    // checkNotNull throws with this message if the module returns null, since the method is not
    // marked nullable.
    return Preconditions.checkNotNull(module.providesPresenterImpl(indexLogListInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BristolIndexLogListModule_ProvidesPresenterImplFactory create(
      BristolIndexLogListModule module,
      Provider<BristolIndexLogListInteractor> indexLogListInteractorProvider) {
    // Static entry point Dagger uses in place of calling the constructor.
    return new BristolIndexLogListModule_ProvidesPresenterImplFactory(module, indexLogListInteractorProvider);
  }

  /**
   * Lets callers that already hold an interactor get a presenter without going through a provider,
   * with the same null check.
   */
  public static BristolIndexLogListContract.Presenter proxyProvidesPresenterImpl(
      BristolIndexLogListModule instance, BristolIndexLogListInteractor indexLogListInteractor) {
    return Preconditions.checkNotNull(instance.providesPresenterImpl(indexLogListInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
