/*
 * Dagger module that provides the login activity as the view and a view-scoped presenter built
 * around it.
 */
package com.teltezo.claimit.presentation.login;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Provides;

@dagger.Module
public class LoginModule {
  private LoginActivity activity;

  public LoginModule(LoginActivity activity) {
    this.activity = activity;
  }

  @Provides
  @ViewScope
  public LoginContract.Presenter providePresenter(LoginInteractor interactor) {
    return new LoginPresenterImpl(activity, interactor);
  }

  @Provides
  @ViewScope
  public LoginContract.View provideView() {
    return activity;
  }
}
