/*
 * Dagger subcomponent that fills HelpActivity's injected fields from HelpModule, scoped to that
 * one screen.
 */
package com.teltezo.claimit.presentation.help;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = HelpModule.class)
public interface HelpSubComponent {
    HelpActivity inject(HelpActivity activity);
}
