package com.teltezo.claimit.presentation.hotflashlog;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.api.entity.HotFlashModel;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogEntry;
import com.teltezo.claimit.presentation.hotflashlog.model.HotFlashLogModel;

import java.util.List;

/**
 * Contract between the hot flash log screen, its presenter and its data access.
 */
public interface HotFlashLogContract {

    interface View extends IBaseView {
        /**
         * Counter rows, one per hot flash type in the task's order.
         */
        void showTypes(List<HotFlashModel> typeList);

        /**
         * The instruction is HTML shown on the first visit.
         */
        void showInstruction(String instruction);

        void showList();

        /**
         * The text setters receive HTML markup.
         */
        void setRecordHotFlashText(String text);

        void setLastLoginText(String text);

        void showNumberOfHotFlash(String text);

        void setToolbarTitle(String title);

        void showExpiredToast();

        void showLogCompletedDialog();

        void showRecordDialog();

        void navigateToDashboard();
    }

    interface Presenter extends IBasePresenter {
        void onInit(long taskID);

        /**
         * saveCounters false stores the entry without counts (no hot flash to report).
         */
        void saveLogEntries(List<HotFlashModel> modelList, boolean saveCounters);

        void manageTitle();

        void saveLog(long taskID, HotFlashLogModel logModel);

        boolean isFlashLogCompleted(int maxAttempts, long taskID);

        void discardLog(long taskId, int logID, String logDate);

        int getNumberOfLogs(List<HotFlashLogEntry> listEntries);

        boolean isExpired(long taskID, String taskDetails, String logDateString, int logID);
    }

    interface Interactor extends IBaseInteractor {
    }
}
