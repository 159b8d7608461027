/*
 * Dagger module for the help screen. It keeps the HelpActivity passed in, hands that activity out
 * as the view, and builds one presenter from it and the injected interactor, once per ViewScope.
 */
package com.teltezo.claimit.presentation.help;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HelpModule {

    private HelpActivity view;

    public HelpModule(HelpActivity view) {
        this.view = view;
    }

    @ViewScope
    @Provides
    public HelpContract.Presenter providesPresenter(HelpInteractor interactor) {
        return new HelpPresenterImpl(view, interactor);
    }

    @ViewScope
    @Provides
    public HelpContract.View providesView() {
        return view;
    }
}
