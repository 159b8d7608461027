/*
 * Dagger subcomponent that fills LabAppointmentActivity from LabAppointmentModule's ViewScope
 * bindings.
 */
package com.teltezo.claimit.presentation.labappointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = LabAppointmentModule.class)
public interface LabAppointmentSubComponent {

    /**
     * Returns the injected activity itself.
     */
    LabAppointmentActivity inject(LabAppointmentActivity activity);
}
