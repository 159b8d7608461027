/*
 * Dagger module for one image-upload activity: the activity passed to the constructor serves as
 * the screen's View, and a presenter is built around it with the injected interactor, both in view
 * scope.
 */
package com.teltezo.claimit.presentation.imageupload;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ImageUploadModule {
    private ImageUploadActivity activity;

    public ImageUploadModule(ImageUploadActivity activity) {
        this.activity = activity;
    }

    @ViewScope
    @Provides
    ImageUploadContract.Presenter providesPresenter(ImageUploadInteractor interactor) {
        // The same activity instance is used both as the presenter's view and as the value
        // returned by providesView.
        return new ImageUploadPresenterImpl(activity, interactor);
    }

    @ViewScope
    @Provides
    ImageUploadContract.View providesView() {
        return activity;
    }
}
