/*
 * Dagger subcomponent, reached through the app component's plus, that fills the activity's
 * presenter using the view-scoped bindings from PendingDocumentModule.
 */
package com.teltezo.claimit.presentation.sign_ecrf.signdoc;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = PendingDocumentModule.class)
public interface PendingDocumentSubComponent {
    PendingDocumentActivity inject(PendingDocumentActivity activity);
}
