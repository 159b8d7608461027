package com.teltezo.claimit.presentation.bristolIndexLog;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

/**
 * Ties the first step of a Bristol stool entry, when the bowel movement happened, to its presenter
 * and interactor.
 */
public interface BristolIndexLogContract {

    interface View extends IBaseView {

        void setupTitle(String title);

        void showTimeRequiredError();

        /**
         * The chosen moment lies in the future.
         */
        void showInvalidTimeError();

        /**
         * bowelMovementDateTime reads "yyyy-MM-dd hh:mm a".
         */
        void navigateToSelectType(long taskID, long dateTime, String bowelMovementDateTime);
    }

    interface Presenter extends IBasePresenter {

        void onCreate(long taskID);

        /**
         * date reads "MMM dd, yyyy" and time "hh:mm a", both in English.
         */
        void onNext(long taskID, long dateTime, String date, String time);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Blocking read of the task.
         */
        StageTask getTask(long taskID);
    }
}
