/*
 * Supplies the view-scoped presenter, built from this activity and an injected
 * DisplayMessageInteractor, and exposes the same activity as the contract's View.
 */
package com.teltezo.claimit.presentation.displaymessage;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class DisplayMessageModule {

    private DisplayMessageActivity activity;

    public DisplayMessageModule(DisplayMessageActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public DisplayMessageContract.Presenter providesPresenter(DisplayMessageInteractor interactor) {
        return new DisplayMessagePresenterImpl(activity, interactor);
    }

    @Provides
    @ViewScope
    public DisplayMessageContract.View providesView() {
        return activity;
    }
}
