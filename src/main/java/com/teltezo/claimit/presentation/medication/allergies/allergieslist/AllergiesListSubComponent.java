/*
 * Dagger subcomponent in view scope that builds the allergies list graph from its module and fills
 * the activity's injected fields.
 */
package com.teltezo.claimit.presentation.medication.allergies.allergieslist;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(
        modules = {AllergiesListModule.class}
)
public interface AllergiesListSubComponent {

    AllergiesListActivity inject(AllergiesListActivity allergiesListActivity);
}
