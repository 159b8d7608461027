package com.teltezo.claimit.presentation.medication.allergies;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

/**
 * Scopes the allergy module's bindings to one injection of AllergiesActivity.
 */
@ViewScope
@Subcomponent(modules = {AllergiesModule.class})
public interface AllergiesSubComponent {
    AllergiesActivity inject(AllergiesActivity activity);
}
