package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.questionview;

import com.teltezo.claimit.presentation.questionnaire.views.ResultListener;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolQuestionnaireModel;

/**
 * Implemented by the answer view of a stool question: it shows the model and reports answers to
 * the listener.
 */
public interface StoolQuestionListener {

    void addListener(StoolQuestionnaireModel model, ResultListener mResultListener);
}
