/*
 * Declares the view-scoped injector that RequisitionView gets from the app component to fill its
 * presenter field.
 */
package com.teltezo.claimit.presentation.requisition;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {RequisitionModule.class})
@ViewScope
public interface RequisitionSubComponent {
    RequisitionView inject(RequisitionView view);
}
