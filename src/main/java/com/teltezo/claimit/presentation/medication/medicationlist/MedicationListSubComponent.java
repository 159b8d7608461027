/*
 * Dagger subcomponent in ViewScope that applies MedicationListModule's bindings to a
 * MedicationListActivity and returns that same activity.
 */
package com.teltezo.claimit.presentation.medication.medicationlist;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {
        MedicationListModule.class
})
@ViewScope
public interface MedicationListSubComponent {
    MedicationListActivity inject(MedicationListActivity medicationListActivity);
}
