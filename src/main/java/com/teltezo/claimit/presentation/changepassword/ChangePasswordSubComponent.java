/*
 * Subcomponent built from ChangePasswordModule that fills the injected presenter field of a
 * ChangePasswordView within the view scope.
 */
package com.teltezo.claimit.presentation.changepassword;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {ChangePasswordModule.class})
@ViewScope
public interface ChangePasswordSubComponent {

    ChangePasswordView inject(ChangePasswordView view);

}
