/*
 * Dagger module for the out-of-service screen that provides the activity as the view and wraps an
 * injected OutOfServiceInteractor in an OutOfServicePresenterImpl for that activity, once per
 * ViewScope component.
 */
package com.teltezo.claimit.presentation.out_of_service;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class OutOfServiceModule {

    private OutOfServiceActivity activity;

    public OutOfServiceModule(OutOfServiceActivity activity) {this.activity = activity;}

    @Provides
    @ViewScope
    public OutOfServiceContract.View providesView() {return this.activity;}

    @Provides
    @ViewScope
    public OutOfServiceContract.Presenter providesPresesenter(OutOfServiceInteractor interactor) {
        return new OutOfServicePresenterImpl(activity, interactor);
    }
}
