/*
 * Supplies the date-picking screen's view and presenter, both built around the fragment given to
 * the constructor. Under ViewScope one subcomponent yields one presenter, which receives the
 * fragment as its view.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class PickAppointmentModule {
    private PickAppointmentDateFragment dateFragment;

    public PickAppointmentModule(PickAppointmentDateFragment dateFragment) {
        this.dateFragment = dateFragment;
    }

    @Provides
    @ViewScope
    public PickAppointmentDateContract.View providesView() {
        return dateFragment;
    }

    @Provides
    @ViewScope
    public PickAppointmentDateContract.Presenter providesPresenter(PickAppointmentInteractor interactor) {
        return new PickAppointmentPresenterImpl(dateFragment, interactor);
    }
}
