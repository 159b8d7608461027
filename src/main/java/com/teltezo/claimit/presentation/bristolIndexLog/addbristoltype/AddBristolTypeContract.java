package com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.StoolIndexModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

/**
 * Ties together the view, presenter and interactor roles for the screen that confirms and saves a
 * stool entry.
 */
public interface AddBristolTypeContract {
    interface Presenter extends IBasePresenter {
        /**
         * called on activity oncreate presenter method
         *
         * @param taskId - task id
         */
        void onCreate(long taskId);

        /**
         * called when finish button is clicked
         *
         * @param stoolModel - selected stool model
         */
        void onSubmit(StoolIndexModel stoolModel);
    }

    interface View extends IBaseView {
        /**
         * setup activity title
         *
         * @param title - activity title
         */
        void setupTitle(String title);

        /**
         * setup task completion message
         *
         * @param message - task completion message
         */
        void setupCompletionMessage(String message, String buttonMessage);

        /**
         * show error message
         *
         * @param message - error message
         */
        void showError(String message);

        /**
         * navigate to list screen
         */
        void navigateToList();

        /**
         * show generic error message
         */
        void showSomethingWentWrong();

        /**
         * hideProgress is called on both the success path and the error path of a submit.
         */
        void hideProgress();

        /**
         * Shown before the asynchronous save starts.
         */
        void showProgress();
    }

    /**
     * getTask is synchronous and blocks the calling thread.
     */
    interface Interactor extends IBaseInteractor {
        /**
         * get task from db
         *
         * @param taskId - task id
         * @return - returns StageTask
         */
        StageTask getTask(long taskId);

        /**
         * Saves off the main thread and reports back to the listener on the main thread. Failures
         * arrive through onError.
         */
        void saveStoolModel(StoolIndexModel stoolModel, Listener<Boolean> listener);
    }
}
