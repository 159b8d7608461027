/*
 * Dagger module for one MainActivity. It hands out that activity as the view and builds the
 * presenter from the activity and the injected MainInteractor.
 */
package com.teltezo.claimit.presentation.main;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {

    private MainActivity activity;

    public MainModule(MainActivity activity) {
        this.activity = activity;
    }
    @Provides @ViewScope
    public MainContract.Presenter providePresenter(MainInteractor interactor){
        return new MainPresenterImpl(activity, interactor);
    }

    /**
     * The view and the presenter share the activity instance within this scope.
     */
    @Provides @ViewScope
    public MainContract.View provideView(){
        return activity;
    }
}
