/*
 * Exposes the module's presenter method as a factory. Each get asks the interactor provider for an
 * interactor and passes it to providesPresenter. A null result is rejected with an exception
 * carrying the quoted message. proxyProvidesPresenter applies the same null check for a caller
 * that already has a module and an interactor.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddBristolTypeModule_ProvidesPresenterFactory
    implements Factory<AddBristolTypeContract.Presenter> {
  private final AddBristolTypeModule module;

  private final Provider<AddBristolTypeInteractor> interactorProvider;

  public AddBristolTypeModule_ProvidesPresenterFactory(
      AddBristolTypeModule module, Provider<AddBristolTypeInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AddBristolTypeContract.Presenter get() {
    // checkNotNull throws a NullPointerException if the module returns null, so a missing
    // presenter fails at injection rather than later when it is used.
    return Preconditions.checkNotNull(
        module.providesPresenter(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AddBristolTypeModule_ProvidesPresenterFactory create(
      AddBristolTypeModule module, Provider<AddBristolTypeInteractor> interactorProvider) {
    return new AddBristolTypeModule_ProvidesPresenterFactory(module, interactorProvider);
  }

  /** Proxies {@link AddBristolTypeModule#providesPresenter(AddBristolTypeInteractor)}. */
  public static AddBristolTypeContract.Presenter proxyProvidesPresenter(
      AddBristolTypeModule instance, AddBristolTypeInteractor interactor) {
    return Preconditions.checkNotNull(
        instance.providesPresenter(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
