/*
 * Subcomponent made by plus(SelectBristolTypeModule); inject fills the activity's @Inject fields
 * and returns that same activity.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {SelectBristolTypeModule.class})
public interface SelectBristolTypeSubComponent {

    SelectBristolTypeActivity inject(SelectBristolTypeActivity activity);
}
