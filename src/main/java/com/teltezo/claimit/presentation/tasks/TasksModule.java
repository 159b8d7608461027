/*
 * Dagger module for a view scope that exposes the given TasksView as the contract's view and
 * builds the presenter from that same view and an injected TasksInteractor.
 */
package com.teltezo.claimit.presentation.tasks;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class TasksModule {

    private TasksView tasksView;

    public TasksModule(TasksView tasksView) {
        this.tasksView = tasksView;
    }

    @Provides
    @ViewScope
    public TasksContract.View providesView() {
        return tasksView;
    }

    @Provides
    @ViewScope
    public TasksContract.Presenter providesPresenter(TasksInteractor interactor) {
        return new TasksPresenterImpl(tasksView, interactor);
    }
}
