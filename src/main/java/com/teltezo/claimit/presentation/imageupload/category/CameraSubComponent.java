/*
 * Dagger subcomponent that injects CameraActivity from CameraModule, with objects scoped to that
 * screen.
 */
package com.teltezo.claimit.presentation.imageupload.category;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {CameraModule.class})
public interface CameraSubComponent {

    CameraActivity inject(CameraActivity activity);
}
