/*
 * Supplies the formula log screen's view and presenter under the view scope, both built on the
 * activity passed in.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FormulaLogModule {
    private FormulaLogActivity formulaLogActivity;

    public FormulaLogModule(FormulaLogActivity formulaLogActivity){
        this.formulaLogActivity=formulaLogActivity;
    }

    @Provides @ViewScope
    public FormulaLogContract.View providesView() {
        return formulaLogActivity;
    }

    /**
     * The stored activity serves as the presenter's view, and the interactor comes from the graph.
     */
    @Provides @ViewScope
    public FormulaLogContract.Presenter providesPresenter(FormulaLogInteractor interactor) {
        return new FormulaLogPresenterImpl(formulaLogActivity,interactor);
    }
}
