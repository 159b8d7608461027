/*
 * Holds the state of one diary entry being written and checks it before saving. Radio choices and
 * picked times are stored in fields as they arrive. submitClicked validates in a fixed order,
 * stops at the first failure with a matching error, and otherwise asks the interactor to insert
 * and clears the screen. As the list consumer it receives diary lists from both loading and
 * inserting, and tells the view to show them. onCreate must run before submitClicked, because the
 * day check reads the date that onCreate stores.
 */
package com.teltezo.claimit.presentation.diary;

import android.text.TextUtils;

import com.teltezo.claimit.framework.persistance.db.Diary;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.joda.time.LocalDate;

class DiaryEntryPresenterImpl implements DiaryEntryContract.Presenter, Consumer<List<Diary>> {

    private final DiaryEntryContract.View view;
    private final DiaryEntryContract.Interactor interactor;
    private List<Diary> diaries;
    private LocalDate date;
    private String answerOne;
    private String answerTwo;
    private String selectedIssue;
    /**
     * Picked hours and minutes start at 0, so an end time is checked against 00:00 until a start
     * time has been picked.
     */
    private int startTimeHour;
    private int startTimeMinute;
    private int endTimeHour;
    private int endTimeMinute;

    public DiaryEntryPresenterImpl(DiaryEntryActivity activity, DiaryEntryInteractor interactor) {
        this.view = activity;
        this.interactor = interactor;
    }

    @Override
    public void submitClicked(long taskID, String diaryEntry, String startTime, String endTime) {

        // Compared with the date given to onCreate, so a screen opened on an earlier day refuses
        // new entries until it is reopened.
        if(!date.equals(new LocalDate())){

            view.showErrorOnlyToday();
            return;

        }
        if(TextUtils.isEmpty(diaryEntry.trim())){

            view.showErrorNoText();
            return;

        }
        if (TextUtils.isEmpty(selectedIssue)){

            view.showErrorFillAllData();
            return;
        }

        if (TextUtils.isEmpty(startTime)){

            view.showNoStartTimeError(selectedIssue);
            return;
        }

        if (TextUtils.isEmpty(endTime)){

            view.showNoEndTimeError(selectedIssue);
            return;
        }

        if (TextUtils.isEmpty(answerOne) || TextUtils.isEmpty(answerTwo)){

            view.showErrorFillAllData();
            return;
        }

        // The input is cleared right after this call returns, without waiting for the consumer to
        // be called.
        interactor.insertDiary(taskID, LocalDate.now(), diaryEntry, startTime,endTime, selectedIssue,
                answerOne, answerTwo,this);

        view.clearInput();

    }

    @Override
    public void onCreate(LocalDate date) {
        this.date = date;
        interactor.getDiaries(date, this);
    }

    @Override
    public void issueSelected(String rbText) {
        selectedIssue = rbText;
    }

    @Override
    public void answerOneSelected(String rbText) {
        answerOne = rbText;
    }

    @Override
    public void answerTwoSelected(String rbText) {
        answerTwo = rbText;
    }

    @Override
    public void startTimeClicked(String selectStartTime) {

        view.showTimePickerDialog("start");

    }

    @Override
    public void endTimeClicked(String selectEndTime) {

        view.showTimePickerDialog("end");

    }

    @Override
    public void timeSelected(int hour, int minute, String timeType) {

        switch (timeType) {
            case "end":
                this.endTimeHour = hour;
                this.endTimeMinute = minute;
                // An invalid end time is reported and not shown, so the field keeps its earlier
                // value; e.g. start 14:30 and end 14:15 fail because the hours match and 15 < 30.
                if (isEndTimeValid())
                    view.setEndTime(getTimeString(endTimeHour, endTimeMinute));
                break;
            case "start":
                this.startTimeHour = hour;
                this.startTimeMinute = minute;
                // Start times are not checked, and picking a new start does not recheck an end
                // time already shown.
                view.setStartTime(getTimeString(startTimeHour, startTimeMinute));
                break;
        }
    }

    @Override
    public void accept(@NonNull List<Diary> diaries) throws Exception {
        this.diaries = diaries;

        view.showDiaryEntries(this.diaries);

        if(this.diaries.size() == 0) view.hidePastEntriesTitle();
        else view.showPastEntriesTitle();

    }

    public boolean isEndTimeValid() {

        if (endTimeHour < startTimeHour) {
            view.showInvalidTimeError();
            return false;
        }
        if (endTimeHour == startTimeHour && endTimeMinute < startTimeMinute) {
            view.showInvalidTimeError();
            return false;
        }

        return true;
    }

    /**
     * Pads each part to two digits, e.g. 9 and 5 become "09:05"; values of 10 and up are used as
     * they are.
     */
    public String getTimeString(int hour, int minute) {

        String timeString;

        String mHour = String.valueOf(hour);
        String mMinute = String.valueOf(minute);

        if (hour < 10) {
            mHour = "0" + mHour;
        }
        if (minute < 10) {
            mMinute = "0" + mMinute;
        }

        timeString = mHour + ":" + mMinute;

        return timeString;
    }
}
