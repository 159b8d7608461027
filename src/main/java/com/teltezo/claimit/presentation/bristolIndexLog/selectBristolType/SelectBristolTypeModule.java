/*
 * Dagger module for the type step, holding one SelectBristolTypeActivity. That activity is the
 * View, and the presenter is built from it and the injected interactor, once per subcomponent.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectBristolTypeModule {

    private SelectBristolTypeActivity activity;

    public SelectBristolTypeModule(SelectBristolTypeActivity activity) {
        this.activity = activity;
    }

    @ViewScope
    @Provides
    public SelectBristolTypeContract.View providesView() {
        return activity;
    }

    @ViewScope
    @Provides
    public SelectBristolTypeContract.Presenter providesPresenter(SelectBristolTypeInteractor interactor) {
        return new SelectBristolTypePresenterImpl(activity, interactor);
    }
}
