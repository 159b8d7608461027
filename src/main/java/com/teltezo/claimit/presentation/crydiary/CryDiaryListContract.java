/*
 * Declares the three roles of the cry diary list screen: the view receives a title, log rows or an
 * error message, the presenter is started with a task id and can cancel an update call, and the
 * interactor reads a stage task and delivers logs through a listener.
 */
package com.teltezo.claimit.presentation.crydiary;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

/**
 * Contract of the cry diary list screen.
 */
public interface CryDiaryListContract {

    interface View extends IBaseView {
        void setUpTitle(String name);

        /**
         * The given list replaces the rows shown.
         */
        void showCryDiaryLogs(List<CryDiaryLog> cryDiaryLogList);

        void showError(String message);
    }

    interface Presenter extends IBasePresenter {
        /**
         * taskID names the task whose logs are listed; the Interactor's getTask and
         * getCryDiaryLogs take the same kind of id.
         */
        void onCreate(long taskID);

        void cancelUpdateAPI();
    }

    interface Interactor extends IBaseInteractor {
        StageTask getTask(long taskID);

        /**
         * The logs are delivered through the listener.
         */
        void getCryDiaryLogs(long taskID, Listener<List<CryDiaryLog>> listener);

        void cancelUpdateAPI();
    }
}
