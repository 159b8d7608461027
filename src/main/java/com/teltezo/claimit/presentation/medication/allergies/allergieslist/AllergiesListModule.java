/*
 * Supplies the presenter and view for the allergies list screen in view scope. Both come from the
 * one activity passed to the constructor, so the presenter and the view binding refer to that same
 * activity instance.
 */
package com.teltezo.claimit.presentation.medication.allergies.allergieslist;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AllergiesListModule {

    /**
     * Kept so both provider methods use the same activity: one returns it as the view and the
     * other passes it into the presenter.
     */
    private AllergiesListActivity allergiesListActivity;

    public AllergiesListModule(AllergiesListActivity allergiesListActivity) {
        this.allergiesListActivity = allergiesListActivity;
    }

    @ViewScope
    @Provides
    public AllergiesListContract.Presenter providesPresenter(AllergiesListInteractor mInteractor) {
        return new AllergiesListPresenterImpl(allergiesListActivity,mInteractor);
    }

    @ViewScope
    @Provides
    public AllergiesListContract.View providesView() {
        return allergiesListActivity;
    }

}
