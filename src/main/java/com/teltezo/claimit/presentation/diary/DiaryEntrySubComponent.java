/*
 * Dagger subcomponent in the view scope that uses DiaryEntryModule to fill the diary entry
 * activity's injected fields.
 */
package com.teltezo.claimit.presentation.diary;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = DiaryEntryModule.class)
public interface DiaryEntrySubComponent {
    DiaryEntryActivity inject(DiaryEntryActivity activity);
}
