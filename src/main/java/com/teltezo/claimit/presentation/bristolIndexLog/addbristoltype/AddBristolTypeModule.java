/*
 * Supplies the presenter and the view for this screen from the activity passed in, and binds both
 * to the view scope.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Provides;

@dagger.Module
public class AddBristolTypeModule {
    private AddBristolTypeActivity activity;

    public AddBristolTypeModule(AddBristolTypeActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public AddBristolTypeContract.Presenter providesPresenter(AddBristolTypeInteractor interactor) {
        // The held activity is the view given to the presenter, so presenter callbacks reach this
        // screen's instance.
        return new AddBristolTypePresenterImpl(activity, interactor);
    }

    @ViewScope
    @Provides
    public AddBristolTypeContract.View providesView() {
        return activity;
    }
}
