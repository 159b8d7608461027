/*
 * Dagger subcomponent, scoped per view, that injects MedicationActivity with the bindings from
 * MedicationModule.
 */
package com.teltezo.claimit.presentation.medication;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {MedicationModule.class})
public interface MedicationSubComponent {
    MedicationActivity inject(MedicationActivity activity);
}
