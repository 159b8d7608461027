/*
 * Dagger module for the log list screen that holds the activity. It provides the activity as the
 * contract View and as the view given to a new presenter together with the interactor. Both
 * bindings are view-scoped.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FormulaLogListModule {

    private FormulaLogListActivity activity;

    public FormulaLogListModule(FormulaLogListActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public FormulaLogListContract.Presenter providesPresenterImpl(FormulaLogListInteractor interactor) {
        return new FormulaLogListPresenterImpl(activity, interactor);
    }

    @Provides
    @ViewScope
    public FormulaLogListContract.View providesView() {
        return activity;
    }
}
