/*
 * Puts a presenter into the activity's injected field, taking it from a provider each time
 * injectMembers runs. Whether that is a new or a reused instance depends on how the provider is
 * scoped.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BristolIndexLogListActivity_MembersInjector implements MembersInjector<BristolIndexLogListActivity> {
  private final Provider<BristolIndexLogListContract.Presenter> presenterProvider;

  public BristolIndexLogListActivity_MembersInjector(
      Provider<BristolIndexLogListContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BristolIndexLogListActivity> create(
      Provider<BristolIndexLogListContract.Presenter> presenterProvider) {
    return new BristolIndexLogListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BristolIndexLogListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BristolIndexLogListActivity instance,
      BristolIndexLogListContract.Presenter presenter) {
    // Writes the package-private field directly, which only works from inside the activity's
    // package.
    instance.presenter = presenter;
  }
}
