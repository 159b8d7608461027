/*
 * Dagger module for the questionnaire screen that exposes the given fragment as the contract's
 * View and builds the presenter from that fragment and an injected interactor, both per view
 * scope.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class StoolQuestionnaireModule {

    private StoolQuestionnaireFragment fragment;

    public StoolQuestionnaireModule(StoolQuestionnaireFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @ViewScope
    public StoolQuestionnaireContract.View providesView() {
        return fragment;
    }

    @Provides
    @ViewScope
    public StoolQuestionnaireContract.Presenter providesPresenter(StoolQuestionnaireInteractor interactor) {
        return new StoolQuestionnairePresenterImpl(fragment, interactor);
    }
}
