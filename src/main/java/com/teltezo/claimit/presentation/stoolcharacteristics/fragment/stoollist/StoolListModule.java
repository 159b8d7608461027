/*
 * Hands Dagger the stool list fragment this module was built with, both as the screen's view and
 * as the view given to a new presenter, each under ViewScope.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class StoolListModule {

    /**
     * Set once by the constructor; both providers return or wrap this same instance.
     */
    private StoolListFragment fragment;

    public StoolListModule(StoolListFragment fragment) {
        this.fragment = fragment;
    }

    @ViewScope
    @Provides
    public StoolListContract.View providesView() {
        return fragment;
    }

    @ViewScope
    @Provides
    public StoolListContract.Presenter providesPresenter(StoolListInteractor interactor) {
        return new StoolListPresenterImpl(fragment, interactor);
    }
}
