/*
 * Dagger subcomponent in ViewScope that uses NewImageModule to inject an activity's fields and
 * returns that same activity.
 */
package com.teltezo.claimit.presentation.imageupload.newimage;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {NewImageModule.class})
@ViewScope
public interface NewImageSubComponent {

    NewImageActivity inject(NewImageActivity imageUploadActivity);

}
