/*
 * View-scoped Dagger subcomponent that uses LoginModule to inject the login activity.
 */
package com.teltezo.claimit.presentation.login;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = LoginModule.class)
@ViewScope
public interface LoginSubComponent {
  LoginActivity inject(LoginActivity loginActivity);
}
