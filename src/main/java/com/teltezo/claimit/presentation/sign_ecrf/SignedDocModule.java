/*
 * Dagger module that supplies one SignedDocView as the view contract. It also builds the
 * view-scoped SignedDocPresenterImpl from that view and an injected SignedDocInteractor.
 */
package com.teltezo.claimit.presentation.sign_ecrf;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SignedDocModule {
    private SignedDocView view;

    public SignedDocModule(SignedDocView view) {
        this.view = view;
    }

    @Provides
    @ViewScope
    public SignedDocContract.Presenter providesPresenter(SignedDocInteractor interactor) {
        return new SignedDocPresenterImpl(view, interactor);
    }

    @Provides
    @ViewScope
    public SignedDocContract.View providesView() {
        return view;
    }
}
