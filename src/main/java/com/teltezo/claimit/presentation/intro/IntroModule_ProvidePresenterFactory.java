/*
 * Adapts IntroModule.providePresenter to Dagger's Factory form. get pulls an interactor from its
 * provider, asks the module for a presenter, and rejects a null result with the given message. The
 * static proxy does the same for a caller that already holds the module and the interactor.
 */
package com.teltezo.claimit.presentation.intro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntroModule_ProvidePresenterFactory
    implements Factory<IntroContract.Presenter> {
  private final IntroModule module;

  private final Provider<IntroInteractor> interactorProvider;

  public IntroModule_ProvidePresenterFactory(IntroModule module,
      Provider<IntroInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public IntroContract.Presenter get() {
    // Each get calls providePresenter again, which builds a new IntroPresenterImpl; this factory
    // keeps no instance.
    return Preconditions.checkNotNull(
        module.providePresenter(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IntroModule_ProvidePresenterFactory create(IntroModule module,
      Provider<IntroInteractor> interactorProvider) {
    return new IntroModule_ProvidePresenterFactory(module, interactorProvider);
  }

  /** Proxies {@link IntroModule#providePresenter(IntroInteractor)}. */
  public static IntroContract.Presenter proxyProvidePresenter(
      IntroModule instance, IntroInteractor interactor) {
    return Preconditions.checkNotNull(
        instance.providePresenter(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
