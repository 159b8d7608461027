/*
 * Dagger subcomponent in ViewScope that injects a TimelineView using TimelineModule's bindings.
 */
package com.teltezo.claimit.presentation.timeline;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = {TimelineModule.class})
public interface TimelineSubComponent {

    TimelineView inject(TimelineView timelineView);
}
