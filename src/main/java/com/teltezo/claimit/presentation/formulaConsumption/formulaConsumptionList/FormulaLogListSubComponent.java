package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

/**
 * Scopes the formula log list module's bindings to one injection of FormulaLogListActivity.
 */
@ViewScope
@Subcomponent(modules = {FormulaLogListModule.class})
public interface FormulaLogListSubComponent {
    FormulaLogListActivity inject(FormulaLogListActivity activity);
}
