/*
 * Dagger subcomponent, scoped to one view, that uses MainModule to inject a MainActivity and
 * returns it.
 */
package com.teltezo.claimit.presentation.main;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {MainModule.class})
@ViewScope
public interface MainSubComponent {
    MainActivity inject(MainActivity mainActivity);
}
