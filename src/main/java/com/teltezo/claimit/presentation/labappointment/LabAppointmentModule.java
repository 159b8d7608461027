package com.teltezo.claimit.presentation.labappointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the activity as the view and builds the presenter around it, once per ViewScope.
 */
@Module
public class LabAppointmentModule {

    private LabAppointmentActivity activity;

    public LabAppointmentModule(LabAppointmentActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public LabAppointmentContract.View providesView() {
        return activity;
    }

    @Provides
    @ViewScope
    public LabAppointmentContract.Presenter providesPresenter(LabAppointmentInteractor interactor) {
        return new LabAppointmentPresenterImpl(activity, interactor);
    }
}
