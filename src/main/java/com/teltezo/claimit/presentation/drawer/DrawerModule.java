/*
 * Dagger module that hands the already-built drawer view to the graph and builds the presenter
 * around that same view, so the two refer to each other. Under the view scope, each subcomponent
 * holds one of each.
 */
package com.teltezo.claimit.presentation.drawer;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class DrawerModule {
    private DrawerView view;

    public DrawerModule(DrawerView view) {
        this.view = view;
    }

    @ViewScope
    @Provides
    public DrawerContract.Presenter providesPresenter(DrawerInteractor interactor) {
        return new DrawerPresenterImpl(view, interactor);
    }

    @ViewScope
    @Provides
    public DrawerContract.View providesView() {
        return view;
    }
}
