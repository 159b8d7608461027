/*
 * Dagger subcomponent, scoped per view, that injects PickAppointmentTimeFragment using
 * TimeModule's bindings.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = TimeModule.class)
@ViewScope
public interface TimeSubComponent {

    PickAppointmentTimeFragment inject(PickAppointmentTimeFragment timeFragment);

}
