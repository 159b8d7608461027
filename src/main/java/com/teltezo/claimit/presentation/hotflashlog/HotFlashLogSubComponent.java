/*
 * Dagger subcomponent, scoped to the view, that injects HotFlashLogActivity using bindings from
 * HotFlashLogModule.
 */
package com.teltezo.claimit.presentation.hotflashlog;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {
        HotFlashLogModule.class
})
@ViewScope
public interface HotFlashLogSubComponent {
   HotFlashLogActivity inject(HotFlashLogActivity hotFlashLogActivity);
}
