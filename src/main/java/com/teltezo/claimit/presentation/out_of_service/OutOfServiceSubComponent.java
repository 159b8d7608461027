/*
 * Dagger subcomponent in view scope that injects an OutOfServiceActivity with the bindings from
 * OutOfServiceModule.
 */
package com.teltezo.claimit.presentation.out_of_service;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope @Subcomponent(modules = {OutOfServiceModule.class})
public interface OutOfServiceSubComponent {

    OutOfServiceActivity inject(OutOfServiceActivity activity);
}
