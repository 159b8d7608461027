/*
 * Supplies the list activity to Dagger as its view and builds its presenter, one instance of each
 * per view scope.
 */
package com.teltezo.claimit.presentation.crydiary;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CryDiaryListModule {

    private CryDiaryListActivity activity;

    public CryDiaryListModule(CryDiaryListActivity activity) {
        this.activity = activity;
    }

    @ViewScope
    @Provides
    public CryDiaryListContract.View providesView() {
        return activity;
    }

    @Provides
    @ViewScope
    public CryDiaryListContract.Presenter providesPresenter(CryDiaryListInteractor cryDiaryListInteractor) {
        // The presenter gets the activity directly, while the interactor is resolved from
        // elsewhere in the graph.
        return new CryDiaryListPresenterImpl(activity, cryDiaryListInteractor);
    }
}
