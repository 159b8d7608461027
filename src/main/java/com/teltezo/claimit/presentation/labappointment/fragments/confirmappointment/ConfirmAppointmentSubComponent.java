/*
 * Declares the view-scoped Dagger subcomponent that uses ConfirmAppointmentModule to fill the
 * fragment's injected presenter.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

/**
 * ConfirmAppointment SubComponent.
 */
@ViewScope
@Subcomponent(modules = {ConfirmAppointmentModule.class})
public interface ConfirmAppointmentSubComponent {
  // Fills the fragment's @Inject fields and returns that same fragment.
  ConfirmAppointmentFragment inject(ConfirmAppointmentFragment appointmentFragment);
}
