/*
 * Drives the out-of-service screen for one day: onCreate stores the day and asks the interactor
 * for that day's entries, and the presenter passes itself as the Consumer of each interactor call,
 * so accept receives the lists those calls hand back. Two taps each open a tagged time-picker
 * dialog. timeSelected keeps the chosen hour and minute and shows them as zero-padded "HH:mm"
 * text. submitClicked checks the day and both time strings before asking the interactor to insert,
 * then clears the form.
 */
package com.teltezo.claimit.presentation.out_of_service;

import android.text.TextUtils;

import com.teltezo.claimit.framework.persistance.db.OutOfService;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.joda.time.LocalDate;

class OutOfServicePresenterImpl implements OutOfServiceContract.Presenter, Consumer<List<OutOfService>> {

    private final OutOfServiceContract.View view;
    private final OutOfServiceContract.Interactor interactor;

    /**
     * Last list received in accept; it is only kept here and handed to the view.
     */
    private List<OutOfService> entries;
    private LocalDate date;

    /**
     * Kept as plain ints only so isEndTimeValid can compare them; both start at 0, so an end time
     * picked before any start time is compared against 00:00 and always passes.
     */
    private int startTimeHour, startTimeMinute;
    private int endTimeHour, endTimeMinute;

    public OutOfServicePresenterImpl(OutOfServiceActivity view, OutOfServiceInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override public void submitClicked(long trialId, String mStartTime, String mEndTime) {
        // Reads the day stored by onCreate, so onCreate must have run first. Entries can only be
        // added when the screen is on the current day.
        if (!date.equals(new LocalDate())) {
            view.showErrorOnlyToday();

        } else if (TextUtils.isEmpty(mStartTime)) {
            view.showNoStartTimeError();

        } else if (TextUtils.isEmpty(mEndTime)) {
            view.showNoEndTimeError();

        } else {
            // Passes today's date, which the check above has shown equals the screen's date.
            interactor.insertOutOfService(trialId, LocalDate.now(), mStartTime, mEndTime, this);
            view.clearInput();
        }
    }

    @Override public void onCreate(LocalDate date) {
        this.date = date;

        interactor.getOutOfServiceEntries(this.date, this);
    }

    @Override public void startTimeClicked(String mStartTime) {
        view.showTimePickerDialog("start");
    }

    @Override public void endTimeClicked(String mEndTime) {
        view.showTimePickerDialog("end");
    }

    /**
     * Tags other than "start" and "end" are ignored; an end time that fails validation is stored
     * but not shown.
     */
    @Override public void timeSelected(int hour, int minute, String tag) {
        switch (tag) {
            case "start":
                this.startTimeHour = hour;
                this.startTimeMinute = minute;

                view.setStartTime(getTimeString(hour, minute));
                break;

            case "end":
                this.endTimeHour = hour;
                this.endTimeMinute = minute;

                if (isEndTimeValid()) {
                    view.setEndTime(getTimeString(hour, minute));
                }
                break;
        }
    }

    /**
     * Accepts an end time equal to the start time. Example: start 09:30 with end 09:15 fails the
     * second check, and end 08:59 fails the first; each failure also shows the error.
     */
    private boolean isEndTimeValid() {
        if (this.endTimeHour < this.startTimeHour) {
            view.showInvalidTimeError();
            return false;
        }

        if (this.endTimeHour == this.startTimeHour && this.endTimeMinute < this.startTimeMinute) {
            view.showInvalidTimeError();
            return false;
        }

        return true;
    }

    /**
     * Pads each part below 10 with a leading zero, so hour 7 and minute 5 become "07:05" and 14,
     * 30 become "14:30".
     */
    private String getTimeString(int hour, int minute) {
        String minuteString = String.valueOf(minute);
        String hourString = String.valueOf(hour);
        if (hour < 10) hourString = "0" + hourString;
        if (minute < 10) minuteString = "0" + minuteString;

        return hourString + ":" + minuteString;
    }

    /**
     * An empty list hides the past-entries title; any other size shows it.
     */
    @Override public void accept(List<OutOfService> entries) throws Exception {
        this.entries = entries;
        view.showOutOfServiceEntries(this.entries);
        if (this.entries.size() == 0) {
            view.hidePastEntriesTitle();
        } else {
            view.showPastEntriesTitle();
        }
    }
}
