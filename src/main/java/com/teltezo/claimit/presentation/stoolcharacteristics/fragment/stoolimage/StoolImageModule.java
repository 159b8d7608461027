/*
 * Dagger module for the stool image screen. It provides the fragment as the view and builds the
 * presenter around that fragment and the injected interactor. Both are scoped to the view.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class StoolImageModule {

    private StoolImageFragment fragment;

    public StoolImageModule(StoolImageFragment fragment) {
        this.fragment = fragment;
    }

    @ViewScope
    @Provides
    public StoolImageContract.View providesView() {
        return fragment;
    }

    @ViewScope
    @Provides
    public StoolImageContract.Presenter providesPresenter(StoolImageInteractor interactor) {
        return new StoolImagePresenterImpl(fragment, interactor);
    }
}
