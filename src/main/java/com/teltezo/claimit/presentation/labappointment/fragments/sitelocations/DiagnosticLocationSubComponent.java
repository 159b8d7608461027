/*
 * Declares the view-scoped injector built from DiagnosticLocationModule; inject fills the
 * fragment's injected members and returns the same fragment.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.sitelocations;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = DiagnosticLocationModule.class)
public interface DiagnosticLocationSubComponent {
    DiagnosticsLocationFragment inject(DiagnosticsLocationFragment fragment);
}
