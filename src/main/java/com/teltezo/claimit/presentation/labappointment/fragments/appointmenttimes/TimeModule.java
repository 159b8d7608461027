/*
 * Supplies the fragment as the screen's view and a presenter built from it and the injected
 * interactor, each provided once per view scope.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class TimeModule {

    private PickAppointmentTimeFragment fragment;

    public TimeModule(PickAppointmentTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @ViewScope
    public TimeContract.View providesView() {
        return fragment;
    }

    @Provides
    @ViewScope
    public TimeContract.Presenter providesPresenter(TimeInteractor interactor) {
        return new TimePresenterImpl(fragment, interactor);
    }
}
