/*
 * Dagger module that supplies PasswordResetActivity as the contract's view and builds a
 * PasswordResetPresenterImpl from that activity and an injected interactor, each kept once per
 * view scope.
 */
package com.teltezo.claimit.presentation.password_reset;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class PasswordResetModule {

    private final PasswordResetActivity activity;

    public PasswordResetModule(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @ViewScope
    @Provides public PasswordResetContract.View providesView() {
        return activity;
    }

    @ViewScope
    @Provides public PasswordResetContract.Presenter providesPresenter(PasswordResetInteractor interactor) {
        return new PasswordResetPresenterImpl(activity, interactor);
    }
}
