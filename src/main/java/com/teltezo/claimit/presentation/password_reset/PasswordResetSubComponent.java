/*
 * Dagger subcomponent in view scope that injects PasswordResetActivity using PasswordResetModule.
 */
package com.teltezo.claimit.presentation.password_reset;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope @Subcomponent(modules = {PasswordResetModule.class})
public interface PasswordResetSubComponent {

    PasswordResetActivity inject(PasswordResetActivity activity);
}
