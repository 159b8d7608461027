/*
 * Supplies the view-scoped presenter graph for one RequisitionView. The view instance passed in
 * serves both as the contract View and as the view handed to the presenter.
 */
package com.teltezo.claimit.presentation.requisition;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class RequisitionModule {
    private RequisitionView view;
    public RequisitionModule(RequisitionView view) {
        this.view = view;
    }

    @Provides
    @ViewScope
    public RequisitionContract.View providesView(){
        return view;
    }

    @Provides
    @ViewScope
    public RequisitionContract.Presenter providesPresenter(RequisitionInteractor interactor){
        return new RequisitionPresenterImpl(view, interactor);
    }
}
