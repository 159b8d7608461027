/*
 * A Dagger subcomponent, built from the app component with a DocumentSignModule, that injects the
 * presenter into a document-sign activity.
 */
package com.teltezo.claimit.presentation.documentsign;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {
        DocumentSignModule.class
})
@ViewScope
public interface DocumentSubComponent {
    DocumentSignActivity inject(DocumentSignActivity activity);
}
