/*
 * Dagger subcomponent, one per view scope, that fills StoolImageFragment's injected fields from
 * StoolImageModule's bindings.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {StoolImageModule.class})
public interface StoolImageSubComponent {

    StoolImageFragment inject(StoolImageFragment fragment);
}
