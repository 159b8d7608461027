package com.teltezo.claimit.presentation.medication.allergies;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the allergy screen's view and presenter from the activity it is built with.
 */
@Module
public class AllergiesModule {
    private AllergiesActivity activity;

    public AllergiesModule(AllergiesActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public AllergiesContract.View providesView() {
        return activity;
    }

    @Provides
    @ViewScope
    public AllergiesContract.Presenter providesPresenter(AllergiesInteractor interactor) {
        return new AllergiesPresenterImpl(activity, interactor);
    }
}
