/*
 * Dagger subcomponent that injects the stool list fragment using StoolListModule under ViewScope.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {StoolListModule.class})
public interface StoolListSubComponent {

    StoolListFragment inject(StoolListFragment fragment);
}
