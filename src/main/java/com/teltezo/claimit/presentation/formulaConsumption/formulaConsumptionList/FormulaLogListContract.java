/*
 * Defines the three roles of the log list screen. The View is implemented by the activity, the
 * Presenter is driven by task id, and the Interactor loads entries, reads the task and builds the
 * empty-state label.
 */
package com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

public interface FormulaLogListContract {

    interface View extends IBaseView {

        void hideProgress();
        void showProgress();

        //region implementation
        void showLog(List<FormulaConsumptionModel> modals);
        void showError(String msg);
        void setData(String title, String emptyScreenMessage);
        //endregion
    }

    interface Presenter extends IBasePresenter {

        void onCreate(long taskID);
        void fetchLog(long taskID);
        void cancelUpdateAPI();
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Fills the given label with trial data from settings; the implementation returns null
         * when no current task is stored.
         */
        String getNoEntryLabel(String availableLabel);
        /**
         * Delivers the task's entries to the listener instead of returning them.
         */
        void fetchLog(long taskID, Listener<List<FormulaConsumptionModel>> listener);
        void cancelUpdateAPI();
        StageTask getTask(long taskID);
    }
}
