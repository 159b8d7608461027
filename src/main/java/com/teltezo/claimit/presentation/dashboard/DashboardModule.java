/*
 * Supplies the dashboard's view-scoped objects from one view instance: the view given to the
 * constructor is returned as the contract view and is also passed, with an injected interactor,
 * into a new presenter.
 */
package com.teltezo.claimit.presentation.dashboard;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class DashboardModule {

    private DashboardView view;

    public DashboardModule(DashboardView view) {
        this.view = view;
    }

    @Provides
    @ViewScope
    public DashboardContract.Presenter providesPresenter(DashboardInteractor interactor) {
        return new DashboardPresenterImpl(view, interactor);
    }

    @Provides
    @ViewScope
    public DashboardContract.View providesView() {
        return view;
    }
}
