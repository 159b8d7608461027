/*
 * Dagger module that binds the medication screen's view to the given activity and builds its
 * presenter from that activity and an injected MedicationInteractor, each provided once per view
 * scope.
 */
package com.teltezo.claimit.presentation.medication;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Provides;

@dagger.Module
public class MedicationModule {
    private MedicationActivity activity;

    public MedicationModule(MedicationActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public MedicationContract.View providesView() {
        return activity;
    }

    @Provides
    @ViewScope
    public MedicationContract.Presenter providesPresenter(MedicationInteractor interactor) {
        return new MedicationPresenterImpl(activity, interactor);
    }
}
