/*
 * Supplies the fragment as the view and builds the presenter around it, giving one of each per
 * ViewScope subcomponent.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.sitelocations;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class DiagnosticLocationModule {
    private DiagnosticsLocationFragment fragment;

    public DiagnosticLocationModule(DiagnosticsLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @ViewScope
    public DiagnosticLocationContract.View providesView() {
        return fragment;
    }

    @Provides
    @ViewScope
    public DiagnosticLocationContract.Presenter providesPresenter(DiagnosticLocationInteractor interactor) {
        // The presenter receives the fragment directly, the same object that providesView returns;
        // the interactor comes from its injectable constructor.
        return new DiagnosticLocationPresenterImpl(fragment, interactor);
    }
}
