/*
 * Sets the presenter field of MedicationActivity from a Dagger provider. The constructor and
 * create hold the provider, injectMembers asks it for a presenter on each call, and the static
 * injectPresenter assigns the field directly, which works because the field is not private.
 */
package com.teltezo.claimit.presentation.medication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedicationActivity_MembersInjector implements MembersInjector<MedicationActivity> {
  private final Provider<MedicationContract.Presenter> presenterProvider;

  public MedicationActivity_MembersInjector(
      Provider<MedicationContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MedicationActivity> create(
      Provider<MedicationContract.Presenter> presenterProvider) {
    return new MedicationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MedicationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MedicationActivity instance,
      MedicationContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
