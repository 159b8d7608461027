/*
 * Dagger subcomponent in the view scope, built with QuestionnaireModule; it injects a
 * QuestionnaireActivity and returns it.
 */
package com.teltezo.claimit.presentation.questionnaire;

import com.teltezo.claimit.presentation.common.di.scope.ViewScope;

import dagger.Subcomponent;

@Subcomponent(modules = {QuestionnaireModule.class})
@ViewScope
public interface QuestionnaireSubComponent {
	QuestionnaireActivity inject(QuestionnaireActivity activity);
}
