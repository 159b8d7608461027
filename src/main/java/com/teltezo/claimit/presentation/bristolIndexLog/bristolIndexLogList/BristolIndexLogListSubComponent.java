/*
 * View-scoped Dagger subcomponent that uses the list module to fill the activity's injected fields
 * and returns the same activity it was given.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {BristolIndexLogListModule.class})
@ViewScope
public interface BristolIndexLogListSubComponent {
    BristolIndexLogListActivity inject(BristolIndexLogListActivity activity);
}
