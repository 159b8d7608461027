package com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.api.entity.StoolIndexModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

/**
 * Ties the step that picks one of the seven Bristol stool types to its presenter and interactor.
 */
public interface SelectBristolTypeContract {

    interface View extends IBaseView {

        void setupTitle(String title);

        void showSelectTypeError();

        void navigateToAddType(StoolIndexModel model);
    }

    interface Presenter extends IBasePresenter {

        void onCreate(long taskID);

        /**
         * title and description are those of the chosen type; a null title means none is chosen.
         */
        void onNext(long taskID, long dateTime, String bowelMovementDateTime, String title, String description);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Blocking read of the task.
         */
        StageTask getTask(long taskID);
    }
}
