/*
 * Gives Dagger the presenter and the view for one document-sign activity, both built from the
 * activity passed to the constructor.
 */
package com.teltezo.claimit.presentation.documentsign;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class DocumentSignModule {

    private DocumentSignActivity activity;

    public DocumentSignModule(DocumentSignActivity activity) {
        this.activity = activity;
    }

    /**
     * View scope keeps one presenter per subcomponent, shared by everything that subcomponent
     * injects.
     */
    @ViewScope
    @Provides
    public DocumentSignContract.Presenter providesPresenter(DocumentSignInteractor interactor) {
        return new DocumentSignPresenterImpl(activity, interactor);
    }

    @Provides
    @ViewScope
    public DocumentSignContract.View providesView() {
        return activity;
    }
}
