/*
 * Dagger subcomponent in view scope that uses SettingsModule to inject the presenter into a
 * SettingsView and returns that same view.
 */
package com.teltezo.claimit.presentation.settings;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = SettingsModule.class)
@ViewScope
public interface SettingsSubComponent {
    SettingsView inject(SettingsView view);
}
