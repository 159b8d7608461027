/*
 * Dagger module that supplies a ProfileView as the contract's view and builds a
 * ProfilePresenterImpl around it and an injected interactor, once per view scope.
 */
package com.teltezo.claimit.presentation.profile;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfileModule {

    private ProfileView view;

    public ProfileModule(ProfileView view) {
        this.view = view;
    }

    @ViewScope
    @Provides
    public ProfileContract.Presenter providesPresenter(ProfileInteractor interactor) {
        return new ProfilePresenterImpl(view, interactor);
    }

    @ViewScope
    @Provides
    public ProfileContract.View providesView() {
        return view;
    }
}
