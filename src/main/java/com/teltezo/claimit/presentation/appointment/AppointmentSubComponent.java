/*
 * Builds one AppointmentView's presenter through AppointmentModule and injects it into that view.
 */
package com.teltezo.claimit.presentation.appointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = AppointmentModule.class)
public interface AppointmentSubComponent {
    AppointmentView inject(AppointmentView view);
}
