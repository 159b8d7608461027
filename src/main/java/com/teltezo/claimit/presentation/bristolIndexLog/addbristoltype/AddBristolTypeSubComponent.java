/*
 * Declares the view-scoped injector that uses AddBristolTypeModule to fill the activity's injected
 * fields and then returns that activity.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {AddBristolTypeModule.class})
public interface AddBristolTypeSubComponent {
    AddBristolTypeActivity inject(AddBristolTypeActivity addBristolMessageActivity);
}
