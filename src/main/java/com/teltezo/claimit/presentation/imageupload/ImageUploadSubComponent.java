/*
 * View-scoped Dagger subcomponent that injects an ImageUploadActivity using ImageUploadModule and
 * returns the same activity.
 */
package com.teltezo.claimit.presentation.imageupload;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {ImageUploadModule.class})
public interface ImageUploadSubComponent {
    ImageUploadActivity inject(ImageUploadActivity activity);
}
