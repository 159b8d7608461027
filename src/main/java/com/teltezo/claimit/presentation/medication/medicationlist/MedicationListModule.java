/*
 * Dagger module for the medication list screen that supplies the activity as the view and builds a
 * MedicationListPresenterImpl from it and an injected MedicationListInteractor, with both kept
 * once per ViewScope component.
 */
package com.teltezo.claimit.presentation.medication.medicationlist;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class MedicationListModule {
    private MedicationListActivity activity;

    public MedicationListModule(MedicationListActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public MedicationListContract.Presenter providesPresenter(MedicationListInteractor medicationListInteractor) {
        return new MedicationListPresenterImpl(activity, medicationListInteractor);
    }

    @Provides
    @ViewScope
    public MedicationListContract.View providesView() {
        return activity;
    }
}
