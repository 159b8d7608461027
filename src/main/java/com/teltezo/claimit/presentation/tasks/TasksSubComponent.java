/*
 * Dagger subcomponent, scoped per view, that builds TasksModule's bindings and fills a TasksView's
 * injected fields.
 */
package com.teltezo.claimit.presentation.tasks;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(
        modules = {TasksModule.class}
)
public interface TasksSubComponent {

    TasksView inject(TasksView view);
}
