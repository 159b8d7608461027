/*
 * Dagger subcomponent, per view scope, that injects the consent-sign activity using
 * ConsentSignModule's bindings.
 */
package com.teltezo.claimit.presentation.consent;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = ConsentSignModule.class)
@ViewScope
public interface ConsentSignSubComponent {
    ConsentSignActivity inject(ConsentSignActivity activity);
}
