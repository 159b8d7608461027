/*
 * Supplies the entry form activity to Dagger as its view and builds its presenter, one of each per
 * view scope.
 */
package com.teltezo.claimit.presentation.crydiary.addcrylog;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CryDiaryLogModule {

    private CryDiaryLogActivity activity;

    public CryDiaryLogModule(CryDiaryLogActivity activity) {
        this.activity = activity;
    }

    @ViewScope
    @Provides
    public CryDiaryLogContract.View providesView() {
        return activity;
    }

    @Provides
    @ViewScope
    public CryDiaryLogContract.Presenter providesPresenter(CryDiaryLogInteractor cryDiaryLogInteractor) {
        // The presenter receives the activity itself plus an interactor resolved from the graph.
        return new CryDiaryLogPresenterImpl(activity, cryDiaryLogInteractor);
    }
}
