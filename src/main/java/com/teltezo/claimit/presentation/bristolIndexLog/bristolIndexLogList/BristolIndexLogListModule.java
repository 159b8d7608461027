/*
 * Dagger module that gives the list screen its view and presenter, both drawn from the activity
 * passed in when the subcomponent is created.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Provides;

@dagger.Module
public class BristolIndexLogListModule {

    private BristolIndexLogListActivity activity;

    public BristolIndexLogListModule(BristolIndexLogListActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public BristolIndexLogListContract.View providesView() {
        return activity;
    }

    @Provides
    @ViewScope
    public BristolIndexLogListContract.Presenter providesPresenterImpl(
            BristolIndexLogListInteractor interactor) {
        // Hands the activity straight to the presenter as its view, and the interactor comes from
        // its injectable constructor.
        return new BristolIndexLogListPresenterImpl(activity, interactor);
    }
}
