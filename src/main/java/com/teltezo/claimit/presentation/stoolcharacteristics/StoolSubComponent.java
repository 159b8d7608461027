/*
 * Declares the view-scoped Dagger subcomponent that injects StoolCharacteristicsActivity using
 * StoolModule's bindings.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {StoolModule.class})
public interface StoolSubComponent {

    StoolCharacteristicsActivity inject(StoolCharacteristicsActivity activity);

}
