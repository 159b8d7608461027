package com.teltezo.claimit.presentation.questionnaire.views;

import com.teltezo.claimit.framework.api.entity.questionnaire.Question;

/**
 * Implemented by the answer views that QuestionView adds: it hands them their question and the
 * listener that receives the answer.
 */
public interface QuestionListener {
    void addListener(Question mQuestion, ResultListener mResultListener);
}
