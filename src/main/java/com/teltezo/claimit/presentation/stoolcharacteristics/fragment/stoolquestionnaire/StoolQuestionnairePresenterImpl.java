/*
 * Holds the questionnaire's state and decides each step. onCreate keeps the StoolModel and asks
 * the interactor for the questions, which it passes to the view. next and back move
 * currentPosition through the list, and next on the last question hands the collected answers to
 * the interactor to save. The question list must arrive before next is called.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolModel;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolQuestionnaireModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class StoolQuestionnairePresenterImpl implements StoolQuestionnaireContract.Presenter {

    private final StoolQuestionnaireContract.View view;
    private final StoolQuestionnaireContract.Interactor interactor;
    private List<StoolQuestionnaireModel> stoolQuestionnaireList;
    private StoolModel stoolModel;
    /**
     * Answers per question, filled by addResult; a later answer for an equal key replaces the
     * earlier one.
     */
    private Map<StoolQuestionnaireModel, String> results = new HashMap<>();
    private int currentPosition = 0;

    public StoolQuestionnairePresenterImpl(StoolQuestionnaireContract.View view, StoolQuestionnaireContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskId, DateTime dateTime, StoolModel stoolModel) {
        this.stoolModel = stoolModel;
        interactor.getQuestions(taskId, dateTime, new Listener<List<StoolQuestionnaireModel>>() {
            @Override
            public void onNext(List<StoolQuestionnaireModel> response) {
                super.onNext(response);
                stoolQuestionnaireList = response;
                view.showQuestions(stoolQuestionnaireList);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                view.showError(throwable.getMessage());
            }
        });
    }

    @Override
    public void next() {
        StoolQuestionnaireModel questionnaireModel = stoolQuestionnaireList.get(currentPosition);
        // A missing or empty answer blocks moving on and shows the required-input message.
        if (TextUtils.isEmpty(results.get(questionnaireModel))) {
            view.showRequiredText();
            return;
        }
        // With 3 questions, next at position 0 or 1 advances, and at 2 it saves instead.
        if (currentPosition < stoolQuestionnaireList.size() - 1) {
            currentPosition += 1;
            view.showQuestion(currentPosition);
        } else {
            // saveData reads the answers through this list by index, so it is set just before the
            // save.
            stoolModel.setQuestionnaire(stoolQuestionnaireList);
            view.showProgress();
            interactor.saveData(results, stoolModel, new Listener<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    super.onNext(response);
                    view.hideProgress();
                    // A false result only hides the progress and leaves the user on this screen.
                    if (response) {
                        view.navigateToListScreen();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    view.hideProgress();
                    view.showError(throwable.getMessage());
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public void back() {
        // Back from the first question leaves the screen; anywhere else it steps back one and
        // keeps all answers.
        if (currentPosition != 0) {
            currentPosition -= 1;
            view.showQuestion(currentPosition);
        } else view.navigateBack();

    }

    @Override
    public void addResult(StoolQuestionnaireModel questionnaireModel, String result) {
        results.put(questionnaireModel, result);
    }

    @Override
    public void showZoomImage(String url) {
        view.showImagePopup(url);
    }
}
