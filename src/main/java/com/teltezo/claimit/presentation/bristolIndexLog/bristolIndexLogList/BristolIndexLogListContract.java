/*
 * Defines the three roles of the log list screen and how they talk: the presenter is driven by the
 * activity's lifecycle, the interactor reads the task and logs, and the view receives texts, the
 * log list, progress state and errors.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.BristolStoolLog;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

public interface BristolIndexLogListContract {

    interface Presenter extends IBasePresenter {

        /**
         * Expected once per screen creation, to set the title and the notice texts.
         */
        void onCreate(long taskId);

        /**
         * May be called repeatedly; each call starts a new load.
         */
        void fetchLog(long taskId);
    }

    interface View extends IBaseView {

        void onError(String error);
        void setUpTitle(String title);
        void setDescription(String desc);
        void setCheckBoxText(String text);
        void showLog(List<BristolStoolLog> stoolLogList);
        void showError(String error);
        void showProgress();
        void hideProgress();
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Returns at once with the result, while fetchLog below delivers its list later through
         * the listener.
         */
        StageTask getTask(long taskId);
        void fetchLog(long taskId, Listener<List<BristolStoolLog>> listener);
    }
}
