package com.teltezo.claimit.presentation.appointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the appointments view a presenter bound to that same view, once per ViewScope.
 */
@Module
public class AppointmentModule {

    private AppointmentView view;

    public AppointmentModule(AppointmentView view) {
        this.view = view;
    }

    @ViewScope
    @Provides
    public AppointmentContract.Presenter providesPresenter(AppointmentInteractor interactor) {
        return new AppointmentPresenterImpl(view, interactor);
    }

    @ViewScope
    @Provides
    public AppointmentContract.View providesView() {
        return view;
    }
}
