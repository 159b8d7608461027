/*
 * Dagger subcomponent in view scope that uses StoolQuestionnaireModule to fill the fragment's
 * injected presenter.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = StoolQuestionnaireModule.class)
public interface StoolQuestionnaireSubComponent {
    StoolQuestionnaireFragment inject(StoolQuestionnaireFragment fragment);
}
