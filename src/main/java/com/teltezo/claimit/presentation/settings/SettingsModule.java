/*
 * Dagger module that supplies one SettingsView as the settings view contract. It also builds the
 * view-scoped SettingsPresenterImpl from that same view and an injected SettingsInteractor.
 */
package com.teltezo.claimit.presentation.settings;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingsModule {
    /**
     * The view instance passed in by SettingsView.init, shared by both providers below.
     */
    private SettingsView view;

    public SettingsModule(SettingsView view) {
        this.view = view;
    }

    @Provides
    @ViewScope
    public SettingsContract.Presenter providesPresenter(SettingsInteractor interactor) {
        return new SettingsPresenterImpl(view, interactor);
    }

    @Provides
    @ViewScope
    public SettingsContract.View providesView() {
        return view;
    }
}
