/*
 * Defines the three roles of the questionnaire screen. The activity calls the Presenter on user
 * actions, the Interactor handles loading, saving and the sync and update-call flags, and the
 * Presenter updates the screen through the View. Answers move between them as a map from each
 * Question to its result string. QuestionnaireActivity implements View, and the interface is
 * package-private, so only this package can use these types.
 */
package com.teltezo.claimit.presentation.questionnaire;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.ConfirmationPopupDetails;
import com.teltezo.claimit.framework.api.entity.questionnaire.DailyQuestionnaire;
import com.teltezo.claimit.framework.api.entity.questionnaire.Question;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

interface QuestionnaireContract {
    interface Presenter extends IBasePresenter {
        void onCreate(String type, DateTime dateTime);

        void nextQuestion();

        /**
         * The survey date may be null, since the activity passes null when its intent carried no
         * date.
         */
        void questionnaireFinish(long taskID, DateTime mSurveyDate);

        void needToSync(boolean isNeedToSync);

        void previousQuestion();

        void addResult(Question question, String result);

        /**
         * The activity calls this from onCreate with the task id from the intent, which is 0 when
         * the extra is missing.
         */
        void onTask(long taskID);

        void navigateToQuestionView();

        /**
         * The activity passes false when the user leaves with Back.
         */
        void needToCallUpdateAPI(boolean needToCall);

        /**
         * The activity passes true after a successful upload that followed finishing.
         */
        void cancelNextUpdateAPICall(boolean isFinish);
    }

    interface Interactor extends IBaseInteractor {
        void getQuestions(String key, DateTime dateTime, Listener<List<Question>> listener);

        void needToCheckCompletionMessage(long taskID, List<Question> questions, Map<Question, String> resultMap, Listener<DailyQuestionnaire> listener);

        /**
         * Takes both the full question list and the child questions along with the answer map, so
         * saving can treat child questions apart from the rest.
         */
        void saveQuestionnaire(long taskID, String accessKey, Map<Question, String> resultMap, List<Question> allQuestions, List<Question> childQuestion, DateTime mSurveyDate, Listener<Boolean> listener);

        StageTask getStageTask(long taskID);

        void setNeedToSync(boolean isNeedToSync);

        void setNeedToCallUpdateAPI(boolean needToCall);

        void updateQuestionnaire(long taskID, DateTime surveyDate, Listener<Boolean> listener);

        void setCancelNextUpdateAPICall(boolean isFinish);
    }

    interface View extends IBaseView {
        void setQuestions(List<Question> questions);

        void setQuestionNumberTitle(int number, int size);

        void showQuestion(int currentQuestionIndex);

        void hideKeyboard();

        void showRequiredText();

        void showDateError();

        void setDateTitle(String format);

        void showPercentage(int progress);

        void setToolBarTitle(String name);

        void showQuestionnaireDone();

        void navigateToMain();

        void showError(String error);

        void startUpdateService();

        void showErrorMessage();

        void showKitErrorMessage(String message);

        void updateQuestions(List<Question> questions);

        /**
         * The activity treats the icon as a drawable resource id, and 0 keeps the current image.
         */
        void setFinishScreenText(String termConditions, String buttonText, int icon);

        void showEnterValidEmail();

        void showConfirmEmailError();

        void setIntroScreen(String introContent, String buttonText);

        void showQuestionChild();

        void resetData(List<Question> childQuestion);

        /**
         * The activity shows the popup's body together with a single button that carries the
         * popup's button text.
         */
        void showPopupDialog(ConfirmationPopupDetails responseProgressDialogBody);

        void showKeyboard();

        void showPhoneValidation();

        /**
         * The activity formats both bounds into the range error message.
         */
        void showRangeError(int lowerValue, int upperValue);
    }
}
