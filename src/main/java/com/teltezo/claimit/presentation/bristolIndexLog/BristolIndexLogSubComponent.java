/*
 * inject fills the activity's @Inject fields from BristolIndexLogModule and returns that same
 * activity.
 */
package com.teltezo.claimit.presentation.bristolIndexLog;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {BristolIndexLogModule.class})
public interface BristolIndexLogSubComponent {

    BristolIndexLogActivity inject(BristolIndexLogActivity activity);
}
