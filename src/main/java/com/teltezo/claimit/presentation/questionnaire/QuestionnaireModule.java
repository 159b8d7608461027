/*
 * A Dagger module gives the questionnaire screen its activity as the view and a presenter built
 * from that activity and the injected interactor, both in view scope.
 */
package com.teltezo.claimit.presentation.questionnaire;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Module;
import dagger.Provides;

@Module
public class  QuestionnaireModule {

    QuestionnaireActivity activity;

    public QuestionnaireModule(QuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ViewScope
    public QuestionnaireContract.View providesView() {
        return activity;
    }

    @Provides
    @ViewScope
    public QuestionnaireContract.Presenter providesPresenter(QuestionnaireInteractor interactor) {
        return new QuestionnairePresenterImpl(activity, interactor);
    }
}
