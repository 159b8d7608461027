/*
 * Dagger subcomponent, view-scoped, that uses SignedDocModule to inject dependencies into a
 * SignedDocView.
 */
package com.teltezo.claimit.presentation.sign_ecrf;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = SignedDocModule.class)
public interface SignedDocSubComponent {
    SignedDocView inject(SignedDocView view);
}
