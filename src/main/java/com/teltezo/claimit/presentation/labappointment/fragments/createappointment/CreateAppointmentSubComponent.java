/*
 * Scoped Dagger graph that uses CreateAppointmentModule to fill the confirmation fragment's
 * injected presenter; the fragment creates it from the app component through plus.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.createappointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = CreateAppointmentModule.class)
public interface CreateAppointmentSubComponent {
    FinalQuestDiagnosticFragment inject(FinalQuestDiagnosticFragment fragment);
}
