/*
 * Declares the three roles of the task list screen and the calls between them. The presenter asks
 * the interactor for today's tasks, network state and trial-hold status, filters the result, and
 * drives the view to show the list, a pending count, errors, or the screen for the chosen task.
 */
package com.teltezo.claimit.presentation.tasks;

import android.os.Bundle;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public interface TasksContract {
  /**
   * Implemented by TasksView. The presenter passes false to displayTasks for the pending list and
   * true when completed tasks are shown. Each navigateTo method that takes an id and DateTime
   * receives the task's ID and the time set on it, while navigateToDisplayScreen receives a Bundle
   * of message fields.
   */
  interface View extends IBaseView {

    void displayTasks(List<StageTask> tasks, boolean pending);

    void navigateToEDiaryScreen(long id, DateTime dateTime);

    void navigateToDocumentSignScreen(long id, DateTime dateTime);

    void navigateToOutOfServiceScreen(long id, DateTime dateTime);

    void navigateToQuestionnaireScreen(long id, DateTime dateTime);

    void navigateToImageUploadScreen(long id, DateTime dateTime);

    void navigateToDiaperImages(long id, DateTime dateTime);

    void navigateToDeviceTaskScreen(long id, DateTime dateTime);

    void navigateToDisplayScreen(Bundle bundle);

    void navigateToPhotoScanScreen(long id, DateTime dateTime);

    void navigateToMedicineScreen(long id, DateTime dateTime);

    void navigateToAllergyScreen(long id, DateTime dateTime);

    void navigateToChatBotScreen(long id, DateTime dateTime);

    void navigateToChatScreen(long id, DateTime dateTime);

    void navigateToStoolIndex(long id, DateTime dateTime);

    void navigateToLabAppointment(long id, DateTime dateTime);

    void navigateToHotFlashLog(long id, DateTime dateTime);

    void navigateToStoolCharacteristicsLog(long id, DateTime dateTime);

    void navigateToFeedStoolImage(long id, DateTime dateTime);

    void navigateToFormula(long id, DateTime dateTime);

    void navigateToCryingDiary(long id, DateTime dateTime);

    void showPendingTasks(int pendingCount);

    void showError(String message);

    void showRetryView(Throwable t);

    void showTrialOnHoldMessage(String trialOnHoldMessage);

  }

  interface Presenter extends IBasePresenter {
    void init();

    void showCompletedTasks(boolean enable);

    void onStart(StageTask task);

    boolean isDocumentRedirect();

    void showRetryError(boolean show);
  }

  /**
   * getImageDetails may return null, in which case the presenter opens no screen for an image
   * task.
   */
  interface Interactor extends IBaseInteractor {
    void getTasks(LocalDate date, Listener<List<StageTask>> listener);

    TimeTaskImageDetails getImageDetails(StageTask task);

    boolean isDocumentRedirect();

    void showRetryError(boolean show);

    boolean isNetworkAvailable();

    String getTrialOnHoldMessage();

    boolean isTrialOnHold();
  }
}
