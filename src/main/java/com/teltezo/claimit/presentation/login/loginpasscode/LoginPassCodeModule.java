/*
 * Dagger module for the passcode screen. It supplies the activity as the View and, scoped per
 * view, a presenter built from that activity and the injected interactor.
 */
package com.teltezo.claimit.presentation.login.loginpasscode;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Provides;

@dagger.Module
public class LoginPassCodeModule {
    private LoginPassCodeActivity activity;

    public LoginPassCodeModule(LoginPassCodeActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public LoginPassCodeContract.Presenter providePresenter(LoginPassCodeInteractor interactor) {
        return new LoginPassCodePresenterImpl(activity, interactor);
    }

    @Provides
    @ViewScope
    public LoginPassCodeContract.View provideView() {
        return activity;
    }
}
