/*
 * Dagger module that gives the subcomponent a view-scoped presenter and view, both built around
 * the activity passed to the constructor.
 */
package com.teltezo.claimit.presentation.sign_ecrf.signdoc;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class PendingDocumentModule {
    private PendingDocumentActivity activity;

    public PendingDocumentModule(PendingDocumentActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public PendingDocumentContract.Presenter providesPresenter(PendingDocumentInteractor interactor){
        // The presenter receives the activity directly as its view; the interactor comes from its
        // @Inject constructor.
        return new PendingDocumentPresenterImpl(activity, interactor);
    }

    @Provides
    @ViewScope
    public PendingDocumentContract.View providesView(){
        return activity;
    }
}
