/*
 * Defines the three roles of the stool questionnaire screen and the calls between them. The view
 * forwards its start data and button presses to the presenter. The presenter asks the interactor
 * to load the question list and later to save the collected answers. Both interactor calls report
 * back asynchronously through a Listener that the presenter supplies, and the presenter then tells
 * the view to show questions, progress, errors or navigation.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolModel;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolQuestionnaireModel;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public interface StoolQuestionnaireContract {

    interface Interactor extends IBaseInteractor {
        void getQuestions(long taskId, DateTime dateTime, Listener<List<StoolQuestionnaireModel>> listener);

        /**
         * Answers are keyed by question, and the caller must fill the StoolModel's questionnaire
         * list before this call.
         */
        void saveData(Map<StoolQuestionnaireModel, String> results, StoolModel stoolModel, Listener<Boolean> listener);
    }

    interface Presenter extends IBasePresenter {
        void onCreate(long taskId, DateTime dateTime, StoolModel stoolModel);

        void next();

        void back();

        void addResult(StoolQuestionnaireModel questionnaireModel, String result);

        void showZoomImage(String url);
    }

    interface View extends IBaseView {
        void showQuestions(List<StoolQuestionnaireModel> questionnaireModels);

        void showError(String message);

        /**
         * Position is an index into the list given to showQuestions.
         */
        void showQuestion(int position);

        void navigateToListScreen();

        void showRequiredText();

        void showProgress();

        void hideProgress();

        void showImagePopup(String url);

        void navigateBack();
    }
}
