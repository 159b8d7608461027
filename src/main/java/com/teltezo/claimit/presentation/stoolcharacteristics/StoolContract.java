package com.teltezo.claimit.presentation.stoolcharacteristics;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

/**
 * Ties the stool log host screen, which holds the list, image and questionnaire pages, to its
 * presenter and interactor.
 */
public interface StoolContract {

    interface View extends IBaseView {

        void setToolbarTitle(String title);
    }

    interface Presenter extends IBasePresenter {

        void onCreate(long taskId);

        /**
         * Asks for a sync when the screen is left, so new entries reach the server.
         */
        void onClose();
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Blocking read of the task.
         */
        StageTask getTask(long taskId);

        void setNeedToSync(boolean needToSync);
    }
}
