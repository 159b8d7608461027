/*
 * Provides the change-password presenter and view to the dependency graph. Both come from the view
 * instance passed into the constructor, so each module instance yields one view and one presenter
 * per view scope.
 */
package com.teltezo.claimit.presentation.changepassword;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ChangePasswordModule {

    private ChangePasswordView view;

    public ChangePasswordModule(ChangePasswordView view) {
        this.view = view;
    }


    @ViewScope
    @Provides
    public ChangePasswordContract.Presenter providesPresenter(ChangePasswordInteractor interactor) {
        return new ChangePasswordPresenterImpl(view, interactor);
    }

    @ViewScope
    @Provides
    public ChangePasswordContract.View providesView() {
        return view;
    }

}
