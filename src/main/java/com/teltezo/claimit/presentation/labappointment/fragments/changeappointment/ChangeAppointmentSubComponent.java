/*
 * Dagger subcomponent that injects the change-appointment fragment through ChangeAppointmentModule
 * within ViewScope.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.changeappointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = ChangeAppointmentModule.class)
@ViewScope
public interface ChangeAppointmentSubComponent
{
    ChangeAppointmentFragment inject(ChangeAppointmentFragment fragment);
}
