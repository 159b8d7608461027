/*
 * MVP contract for the dashboard. View covers the calendar, task list, titles, progress and error
 * display. Presenter receives the lifecycle, month and day selection, sync and flag calls.
 * Interactor supplies calendar days, runs sync and appointment fetching, downloads PDFs, and
 * stores settings flags such as sync version, halt, trial hold, timezone change and max date.
 */
package com.teltezo.claimit.presentation.dashboard;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBaseApIView;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public interface DashboardContract {
    interface View extends IBaseApIView {

        void setListener(DashboardView.DashboardViewListener viewListener);

        void setCurrentMonthTitle(String monthTitle);

        void setCalendarListeners();

        void setEvents(List<Date> dates);

        void getTasksByDate(Date date);

        void showMyTasks();

        void setExpandableLayout();

        void setCalendarPreview(String month);

        CompactCalendarView getCalendar();

        void shouldSelectFirstDayOfMonthOnScroll(boolean should);

        void fetchNextTasks();

        void showProgress();

        void hideProgress();

        void showError(String message);

        void showRetryView(Throwable throwable);

        void showCompleteTaskMsg(boolean show);

        void changeMainTitle(LocalDate selectedDateTime);
    }

    interface Presenter extends IBasePresenter {

        void onCreate(Date date);

        void monthChanged(Date date);

        void daySelected(Date value);

        void onSync();

        void refreshAdapter();

        void onMyTasksClick();

        boolean isNeedToSync();

        void needToSync(boolean f);

        boolean isDocumentRedirect();

        void setNeedToSync(boolean value);

        boolean isTimezoneChanged();

        void listenerSet();

        void checkForAutoRefresh();

        void needToCallUpdateAPI(boolean value);

        void updateData();

        void showRetryError(boolean value);
    }

    /**
     * Implemented by DashboardInteractor, so the notes below follow that class.
     */
    interface Interactor extends IBaseInteractor {
        /**
         * Returns the days of the current time-dependent task once it has started. The list is
         * empty when the trial is completed or no such task applies.
         */
        List<Date> getDays();

        /**
         * Delivers the sync response string to the listener on the main thread.
         */
        void onSync(Listener<String> listener);

        void setFirstTaskCompleted();

        void setNeedToSync(boolean value);

        boolean isNeedToSync();

        void saveCurrentTaskModel(CurrentTaskModel model);

        CurrentTaskModel getCurrentTaskModel();

        boolean isInHalt();

        /**
         * Returns a file URI string for the downloaded PDF, or an empty string on any failure.
         */
        String downloadPDF(String s, StageTask task);

        void setApproveStatus(boolean b);

        void initHalt();

        void storeVersion(int version);

        int getVersion();

        boolean isNetworkAvailable();

        void setTrialOnHold(boolean value, String trialOnHoldReason);

        void setNeedToCallUpdateAPI(boolean value);

        void setIsDocumentRedirect(boolean value);

        void setEICDocumentMessage(String value);

        boolean isDocumentRedirect();

        int getTrialID();

        String getLocalResponse();

        boolean isAutoRefreshEnable();

        void setQuestionnaireData(String variableTags);

        void storeVariableData(String value);

        void showRetryError(boolean value);

        boolean isTimezoneChanged();

        void updateData(Listener<Boolean> listener);

        void removeOldTimezone();

        /**
         * True only when the device timezone differs from the stored one and no change had yet
         * been flagged.
         */
        boolean isSessionTimeout();

        /**
         * Both saveMaxDate and storeMaxDate write through the same repository call.
         */
        void saveMaxDate(String maxDate);

        boolean isServiceRunning();

        void storeMaxDate(String maxDate);
    }
}
