/*
 * Dagger module for the time step, built around one BristolIndexLogActivity. That activity serves
 * as the View, and the presenter is built from it and the injected interactor, once per
 * subcomponent.
 */
package com.teltezo.claimit.presentation.bristolIndexLog;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class BristolIndexLogModule {

    private BristolIndexLogActivity activity;

    public BristolIndexLogModule(BristolIndexLogActivity activity) {
        this.activity = activity;
    }

    @ViewScope
    @Provides
    public BristolIndexLogContract.View providesView() {
        return activity;
    }

    @ViewScope
    @Provides
    public BristolIndexLogContract.Presenter providesPresenter(BristolIndexLogInteractor interactor) {
        return new BristolIndexLogPresenterImpl(activity, interactor);
    }
}
