/*
 * Dagger module for the consent-sign screen: binds the activity as the contract View and builds
 * the presenter from that activity and the injected interactor, both per view scope.
 */
package com.teltezo.claimit.presentation.consent;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ConsentSignModule {


    private ConsentSignActivity activity;

    public ConsentSignModule(ConsentSignActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public ConsentSignContract.View providesView() {
        return activity;
    }


    @Provides
    @ViewScope
    public ConsentSignContract.Presenter providesPresenter(ConsentSignInteracor interactor) {
        return new ConsentSignPresenterImpl(activity, interactor);
    }
}
