/*
 * Dagger module that exposes the fragment as the calendar event view and builds its presenter from
 * that fragment and an injected interactor, both view-scoped.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.calendarevent;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Provides;

@dagger.Module
public class AddCalendarEventModule {

    private AddCalendarEventFragment fragment;

    public AddCalendarEventModule(AddCalendarEventFragment fragment) {
        this.fragment = fragment;
    }

    @ViewScope
    @Provides
    public AddCalendarEventContract.View providesView() {
        return fragment;
    }

    @ViewScope
    @Provides
    public AddCalendarEventContract.Presenter providesPresenter(AddCalendarEventInteractor interactor) {
        // The presenter gets the fragment itself as its view, the same object that providesView
        // returns.
        return new AddCalendarEventPresenterImpl(fragment, interactor);
    }

}
