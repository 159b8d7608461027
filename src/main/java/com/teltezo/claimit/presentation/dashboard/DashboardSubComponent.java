/*
 * Injects a dashboard view's fields from the module's view-scoped bindings, so the view and its
 * presenter share one scope.
 */
package com.teltezo.claimit.presentation.dashboard;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {DashboardModule.class})
@ViewScope
public interface DashboardSubComponent {

  DashboardView inject(DashboardView dashboardView);

}
