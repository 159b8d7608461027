/*
 * Supplies the appointment confirmation screen's view and presenter to its subcomponent. Both are
 * built around the fragment given to the constructor, and under ViewScope each subcomponent hands
 * out a single presenter.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.createappointment;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CreateAppointmentModule {

    private FinalQuestDiagnosticFragment fragment;

    /**
     * A new module is made for each fragment in injectView, so each injection is tied to its own
     * fragment instance.
     */
    public CreateAppointmentModule(FinalQuestDiagnosticFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @ViewScope
    public CreateAppointmentContract.View providesView() {
        return fragment;
    }

    @Provides
    @ViewScope
    public CreateAppointmentContract.Presenter providesPresenter(CreateAppointmentInteractor interactor) {
        return new CreateAppointmentPresenterImpl(fragment, interactor);
    }
}
