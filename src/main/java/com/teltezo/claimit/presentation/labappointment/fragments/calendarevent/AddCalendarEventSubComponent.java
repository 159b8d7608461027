/*
 * Dagger subcomponent, scoped per view, that injects AddCalendarEventFragment using the bindings
 * of AddCalendarEventModule.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.calendarevent;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = AddCalendarEventModule.class)
@ViewScope
public interface AddCalendarEventSubComponent {

    AddCalendarEventFragment inject(AddCalendarEventFragment calendarEventFragment);

}
