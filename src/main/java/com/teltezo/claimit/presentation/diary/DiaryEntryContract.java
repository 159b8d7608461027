/*
 * Defines the three roles of the diary entry feature: the View the activity implements, the
 * Presenter it calls on user actions, and the Interactor that loads and saves diaries. Results
 * come back through a Consumer of the diary list, which the presenter implements and passes as
 * itself.
 */
package com.teltezo.claimit.presentation.diary;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.persistance.db.Diary;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.joda.time.LocalDate;

public interface DiaryEntryContract {

    interface View extends IBaseView{

        void showDiaryEntries(List<Diary> diaries);

        void showErrorNoText();

        void showErrorOnlyToday();

        void showErrorFillAllData();

      void showPastEntriesTitle();

      void hidePastEntriesTitle();

        void showMessage(String message);

        void showNoStartTimeError(String selectedIssue);

        void showNoEndTimeError(String selectedIssue);

        void clearInput();

        void showTimePickerDialog(String timeType);

        void setStartTime(String timeString);

        void setEndTime(String timeString);

        void showInvalidTimeError();
    }

    interface Presenter extends IBasePresenter {

        /**
         * The last two parameters receive the start and end time strings read from the screen's
         * time fields.
         */
        void submitClicked(long taskID, String diaryEntry, String text, String text1);

        void onCreate(LocalDate now);

        void issueSelected(String rbText);

        void answerOneSelected(String rbText);

        void answerTwoSelected(String rbText);

        void startTimeClicked(String selectStartTime);

        void endTimeClicked(String selectEndTime);

        /**
         * timeType is the same value the presenter passed to showTimePickerDialog, telling whether
         * the chosen time is the start or the end.
         */
        void timeSelected(int hour, int minute, String timeType);
    }

    interface Interactor extends IBaseInteractor{
      /**
       * The consumer is the list callback; the shown presenter passes itself, and it displays any
       * list it receives as the past entries.
       */
      void insertDiary(long taskId,
                       LocalDate date,
                       String text,
                       String startTime,
                       String endTime,
                       String issue,
                       String answerOne,
                       String answerTwo,
                       Consumer<List<Diary>> listConsumer);

      void getDiaries(LocalDate date, Consumer<List<Diary>> listConsumer);
    }
}
