/*
 * Dagger subcomponent at view scope that injects DisplayMessageActivity's fields using
 * DisplayMessageModule's bindings.
 */
package com.teltezo.claimit.presentation.displaymessage;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = DisplayMessageModule.class)
public interface DisplayMessageSubComponent {
    DisplayMessageActivity inject(DisplayMessageActivity displayMessageActivity);
}
