/*
 * View-scoped Dagger subcomponent that injects the passcode activity using LoginPassCodeModule.
 */
package com.teltezo.claimit.presentation.login.loginpasscode;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = LoginPassCodeModule.class)
public interface LoginPassCodeSubComponent {
    LoginPassCodeActivity inject(LoginPassCodeActivity activity);

}
