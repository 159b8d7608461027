/*
 * Defines the three roles of the timeline screen, and the presenter sits between the other two.
 * The View shows the task list, opens one screen per task type and shows status messages or
 * popups. The Interactor supplies stage tasks and the trial, stage and sync flags, and it saves
 * confirmed stool logs. The Presenter gets calls from the view, for example task taps, date loads
 * and hot flash or stool log actions. It answers by calling back into the View with data and flags
 * taken from the Interactor.
 */
package com.teltezo.claimit.presentation.timeline;

import android.content.Context;
import android.os.Bundle;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public interface TimelineContract {
    interface Presenter extends IBasePresenter {

        void onCreate();

        void stageTaskItemClick(StageTask stageTask);

        void loadItemsForDate(LocalDate date);

        void startDisplayMessage(StageTask task);

        void dashboardTaskMessage(StageTask task);

        boolean isNeedToSync();

        void setNeedToSync(boolean b);

        void initNotification(Context context);

        void enableTheUpdateAPIFlag(boolean enable);

        boolean isUpdateAPICancelled();

        boolean isAutoRefreshEnable();

        /**
         * The task is used to read its stored hot flash logs when the first-sync hot flash check
         * is still on; otherwise the stored first-time flag decides.
         */
        boolean isFirstTimeOnDashboard(StageTask task);

        boolean isHotFlashListAvailable(StageTask task);

        void updateHotFlashLog(StageTask task);

        void setFirstTimeOnDashboard(boolean value);

        /**
         * Shows a stool popup for the previous entry day when the task has no stool
         * characteristics entry for that day and the task carries popups.
         */
        void checkYesterdayEntry(StageTask stageTask);

        /**
         * editExisting opens the stool log for editing; false saves the popup's confirmation
         * through the interactor instead.
         */
        void onConfirmLog(boolean editExisting, StageTask task, PopupModel popupModel);
    }

    interface View extends IBaseView {
        void initStageAdapter(List<StageTask> filteredData);

        void navigateToDocumentSignScreen(long id, DateTime dateTime);

        void navigateToEDiaryScreen(long id, DateTime dateTime);

        void navigateToOutOfServiceScreen(long id, DateTime dateTime);

        void navigateToQuestionnaireScreen(long id, DateTime dateTime);

        void navigateToImageUploadScreen(long id, DateTime dateTime);

        void navigateToDiaperImages(long id, DateTime dateTime);

        void navigateToDeviceTaskScreen(long id, DateTime dateTime);

        void navigateToPhotoScanScreen(long id, DateTime dateTime);

        void navigateToMedicineScreen(long id, DateTime dateTime);

        void navigateToAllergyScreen(long id, DateTime dateTime);

        void navigateToChatScreen(long id, DateTime dateTime);

        void navigateToChatBotScreen(long id, DateTime dateTime);

        void navigateToStoolIndex(long id, DateTime dateTime);

        /**
         * finalLogTime and finalColor are null after a plain task tap, and hold the popup's date
         * and initials when an existing log is edited.
         */
        void navigateToStoolCharacteristicsLog(long taskID, DateTime currentDateTime,
                                               String finalLogTime, String finalColor);

        void navigateToFeedStoolImage(long id, DateTime dateTime);

        void navigateToDisplayScreen(Bundle bundle);

        void showError(String localizedMessage);

        void showLoadError(Throwable error);

        void setUpDashboardListener(TimelineView.TimelineViewListener timelineViewListener);

        /**
         * Called by the presenter after a hot flash entry is saved to today's log and after a
         * confirmed stool log is saved.
         */
        void syncAgain();

        String getTrialMessage();

        void navigateToLabAppointment(long id, DateTime dateTime);

        /**
         * A plain tap on a hot flash task passes false; updateHotFlashLog passes true, with a null
         * date time, when the newest log began on an earlier day.
         */
        void navigateToHotFlashLog(long id, DateTime dateTime, boolean isNewLogAdded);

        void navigateToFormula(long taskID, DateTime dateTime);

        void navigateToCryingDiary(long taskID, DateTime dateTime);

        void showTrialOnHold(String trialOnHoldMsg);

        /**
         * The presenter passes true together with the last completed stage's completion message,
         * or "" when there is none.
         */
        void showNextTaskMsg(boolean taskStartFrom, String msg);

        /**
         * Receives the active or last completed stage's completion message, or "" when the
         * presenter decides none applies.
         */
        void showNonActiveDayMsg(String msg);

        void showEndTrialMsg(String trialCompletionMessage);

        void showDashboardMsg(String title);

        void showStoolPopup(StageTask task, PopupModel popupModel);

        void showCurrentDateMessage();

        void showAlreadyDoneMessage();
    }

    interface Interactor extends IBaseInteractor {

        boolean isNeedToSync();

        void setNeedToSync(boolean isSyncNeeded);

        TimeTaskImageDetails getImageDetails(StageTask task);

        String getTrialOnHoldMsg();

        String getTrialCompletionMessage();

        boolean isTrialOnHold();

        boolean isOnHalt();

        boolean isTaskAvailableForStage();

        boolean isNonActiveTaskDay();

        boolean isCompleteAllStage();

        void enableTheUpdateAPIFlag(boolean enable);

        boolean isUpdateAPCancelled();

        boolean isAutoRefreshEnable();

        boolean isFirstTimeOnDashboard();

        void setFirstTimeOnDashboard(boolean isFirstTime);

        boolean isHotFlashStarted(long taskId);

        boolean isCheckForHotFlashOnFirstSync();

        void setCheckForHotFlashOnFirstSync(boolean value);

        void setCheckForHotFlash(boolean value);

        /**
         * Tasks and errors come back through the listener. loadItemsForDate reads what it has
         * collected as soon as this call returns.
         */
        void getStageTasks(Listener<List<StageTask>> stageTaskListener);

        /**
         * Any onNext value makes the presenter ask the view to sync again; onError shows the
         * error's message.
         */
        void saveConfirmLog(StageTask stageTask, PopupModel popupModel, Listener<Boolean> booleanListener);
    }
}
