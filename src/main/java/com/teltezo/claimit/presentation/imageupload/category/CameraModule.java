/*
 * Dagger module for the photo scan screen. It holds the CameraActivity given to it, serves it as
 * the view, and builds the presenter from it and the injected interactor, once per ViewScope.
 */
package com.teltezo.claimit.presentation.imageupload.category;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CameraModule {

    private CameraActivity activity;

    public CameraModule(CameraActivity activity) {
        this.activity = activity;
    }

    @ViewScope
    @Provides
    CameraContract.View providesView() {
        return activity;
    }

    @ViewScope
    @Provides
    CameraContract.Presenter providesPresenter(CameraInteractor interactor) {
        return new CameraPresenterImpl(activity, interactor);
    }
}
