/*
 * Dagger subcomponent, scoped per view, that injects the add-cry-log activity using the bindings
 * from CryDiaryLogModule.
 */
package com.teltezo.claimit.presentation.crydiary.addcrylog;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = CryDiaryLogModule.class)
public interface CryDiaryLogSubComponent {
    CryDiaryLogActivity inject(CryDiaryLogActivity calendarActivity);
}
