/*
 * A Dagger subcomponent that uses WeekModule to fill the @Inject fields of a WeekView and returns
 * that same view.
 */
package com.teltezo.claimit.presentation.week;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = WeekModule.class)
@ViewScope
public interface WeekSubComponent {
  WeekView inject(WeekView view);
}
