/*
 * Gives the hot flash screen's object graph its view-scoped presenter and view, both tied to the
 * activity passed to the constructor.
 */
package com.teltezo.claimit.presentation.hotflashlog;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HotFlashLogModule {

    private HotFlashLogActivity activity;

    public HotFlashLogModule(HotFlashLogActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public HotFlashLogContract.Presenter providesPresenter(HotFlashLogInteractor interactor){
        // The presenter gets the activity as its view and the injected interactor.
        return new HotFlashLogPresenterImpl(activity, interactor);
    }

    @Provides
    @ViewScope
    public  HotFlashLogContract.View providesView(){
        return activity;
    }

}
