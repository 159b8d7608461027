/*
 * Dagger subcomponent that fills the drawer view's injected presenter through the drawer module
 * and returns the same view.
 */
package com.teltezo.claimit.presentation.drawer;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {DrawerModule.class})
@ViewScope
public interface DrawerSubComponent {
    DrawerView inject(DrawerView view);
}
