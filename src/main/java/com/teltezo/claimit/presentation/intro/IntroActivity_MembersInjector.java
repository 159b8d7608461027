/*
 * Dagger members injector for IntroActivity. Each injectMembers call takes a presenter from the
 * provider and assigns it to the activity's package-visible presenter field. The static
 * injectPresenter does only the assignment, so it can be used when a presenter is already in hand.
 */
package com.teltezo.claimit.presentation.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<IntroContract.Presenter> presenterProvider;

  public IntroActivity_MembersInjector(Provider<IntroContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<IntroContract.Presenter> presenterProvider) {
    return new IntroActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    // The provider is asked again on every call.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      IntroActivity instance, IntroContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
