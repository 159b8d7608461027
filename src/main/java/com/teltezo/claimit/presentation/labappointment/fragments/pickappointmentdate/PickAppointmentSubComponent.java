/*
 * Scoped Dagger graph, made from the app component through plus, that uses PickAppointmentModule
 * to fill the date fragment's injected presenter.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = PickAppointmentModule.class)
public interface PickAppointmentSubComponent {
    PickAppointmentDateFragment inject(PickAppointmentDateFragment pickAppointmentDateFragment);
}
