/*
 * Dagger subcomponent, under view scope, that fills the list activity's injected presenter through
 * its module.
 */
package com.teltezo.claimit.presentation.crydiary;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {CryDiaryListModule.class})
public interface CryDiaryListSubComponent {

    CryDiaryListActivity inject(CryDiaryListActivity activity);
}
