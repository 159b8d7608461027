/*
 * Dagger module that keeps the TimelineView from its constructor and provides it, in ViewScope,
 * both as the contract View and inside the Presenter built with the injected TimelineInteractor.
 */
package com.teltezo.claimit.presentation.timeline;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class TimelineModule {

    private TimelineView view;

    public TimelineModule(TimelineView view) {
        this.view = view;
    }

    @Provides
    @ViewScope
    public TimelineContract.Presenter providesPresenter(TimelineInteractor interactor) {
        return new TimelinePresenterImpl(view, interactor);
    }

    @Provides
    @ViewScope
    public TimelineContract.View providesView(){
        return view;
    }
}
