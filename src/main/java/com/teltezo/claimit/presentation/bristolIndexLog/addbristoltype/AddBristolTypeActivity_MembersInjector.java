/*
 * Sets the presenter field of an AddBristolTypeActivity from a provider. injectMembers fetches a
 * value from the provider on each call and assigns it through injectPresenter, which can also be
 * called directly with a presenter already in hand.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddBristolTypeActivity_MembersInjector implements MembersInjector<AddBristolTypeActivity> {
  private final Provider<AddBristolTypeContract.Presenter> presenterProvider;

  public AddBristolTypeActivity_MembersInjector(
      Provider<AddBristolTypeContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddBristolTypeActivity> create(
      Provider<AddBristolTypeContract.Presenter> presenterProvider) {
    return new AddBristolTypeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddBristolTypeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddBristolTypeActivity instance,
      AddBristolTypeContract.Presenter presenter) {
    // Writes the package-private field directly, which only works from the activity's own package.
    instance.presenter = presenter;
  }
}
