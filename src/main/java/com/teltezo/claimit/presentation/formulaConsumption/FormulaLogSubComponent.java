/*
 * Declares the view-scoped subcomponent that uses FormulaLogModule to inject FormulaLogActivity
 * and returns the same activity.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {FormulaLogModule.class})
public interface FormulaLogSubComponent {
    FormulaLogActivity inject(FormulaLogActivity formulaLogActivity);
}
