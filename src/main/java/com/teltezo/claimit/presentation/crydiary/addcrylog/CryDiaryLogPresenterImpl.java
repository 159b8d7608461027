/*
 * Drives the screen for adding a cry diary entry. onCreate pushes the task title and the allowed
 * date range into the view, then asks the interactor for the parent models that fill the list.
 * onSave turns the chosen date and the start and end times into date-times and checks them against
 * that range, the current time, the task's active start and the stored logs. If every check passes
 * it saves a new CryDiaryLog and navigates back. minDate and maxDate are set in onCreate and read
 * in onSave, so onCreate must run first.
 */
package com.teltezo.claimit.presentation.crydiary.addcrylog;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.comparator.IntervalStartComparator;
import com.teltezo.claimit.presentation.crydiary.models.ChildModel;
import com.teltezo.claimit.presentation.crydiary.models.ParentModel;
import com.teltezo.claimit.presentation.crydiary.models.StateModel;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CryDiaryLogPresenterImpl implements CryDiaryLogContract.Presenter {
    private final CryDiaryLogContract.View view;
    private final CryDiaryLogContract.Interactor interactor;
    /**
     * May be null. When it is, the view gets the current time as its upper limit and onSave skips
     * the upper-bound check.
     */
    private DateTime maxDate;
    private DateTime minDate;

    public CryDiaryLogPresenterImpl(CryDiaryLogContract.View view, CryDiaryLogContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskID) {
        view.setDisplayTitle(interactor.getTitle(taskID));
        minDate = interactor.getMinDate(taskID);
        view.setMinDate(minDate.toLocalDate());
        maxDate = interactor.getMaxDate(taskID);
        view.setMaxDate(maxDate != null ? maxDate : new DateTime());
        interactor.getData(taskID, new Listener<List<ParentModel>>() {
            @Override
            public void onNext(List<ParentModel> parentModels) {
                super.onNext(parentModels);
                view.setUpView(parentModels);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void onSave(long taskID, ChildModel model, ExpandableGroup group, String date, String notes) {

        // An end time of "00:00" means the end of the day. It is checked as "23:59" so that the
        // end stays after the start on the same date. For example, 22:00–00:00 is checked as
        // 22:00–23:59. The model is changed here and set back to "00:00" right after parsing.
        boolean isMidnightTime = false;
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd-MM-yyyy HH:mm").withLocale(Locale.ENGLISH);
        DateTime selectedStartDate = formatter.parseDateTime(date + " " + model.getStartTime());
        if (model.getEndTime().equals("00:00")) {
            isMidnightTime = true;
            model.setEndTime("23:59");
        }
        DateTime selectedEndDate = formatter.parseDateTime(date + " " + model.getEndTime());
        if (isMidnightTime)
            model.setEndTime("00:00");
        // Loaded synchronously on the calling thread. Its active start time is the lower bound
        // used in the fourth check below.
        Task task = DatabaseHelper.getTask(taskID).blockingGet();

        // Checks run in order and only the first failure is reported. Equal times are rejected, so
        // 10:00–10:00 shows the time error.
        if (selectedEndDate.isBefore(selectedStartDate) || selectedEndDate.isEqual(selectedStartDate)) {
            view.showTimeError();
        } else if (minDate != null && (selectedEndDate.isBefore(minDate) || selectedStartDate.isBefore(minDate))) {
            view.showTimeError();
        } else if (selectedStartDate.isAfterNow() || selectedEndDate.isAfterNow()) {
            view.showTimeError();
        } else if (selectedStartDate.isBefore(task.getActiveStartTime())) {
            view.showTimeError();
        } else if (maxDate != null && (selectedStartDate.isAfter(maxDate) || selectedEndDate.isAfter(maxDate))) {
            view.showTimeError();
        } else if (checkingIntervals(taskID, selectedStartDate, selectedEndDate)) {
            view.showOverlapTimeError();
        } else {

            // If several states are selected, the last selected one in list order wins. If none is
            // selected, the log is saved with a null state.
            String state = null;
            for (StateModel stateModel : model.getStateModelList()) {
                if (stateModel.isSelected()) {
                    state = stateModel.getTitle();
                }
            }
            LocalDate logDate = LocalDate.parse(date, DateTimeFormat.forPattern("dd-MM-yyyy").withLocale(Locale.ENGLISH));

            DateTime currentDate = new DateTime();
            // The creation time is passed twice: as milliseconds and as a DateTime. The end time
            // passed here is the model's value, which is "00:00" again if it was swapped above.
            CryDiaryLog log = new CryDiaryLog(currentDate.getMillis(), taskID, currentDate, logDate, state, group.getTitle(), model.getStartTime(), model.getEndTime(), notes);

            interactor.saveDiary(log, new Listener<Long>() {
                @Override
                public void onNext(Long aLong) {
                    super.onNext(aLong);
                    view.navigateToList();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.showError(e.getMessage());
                }
            });
        }
    }

    /**
     * The logId parameter receives the task ID from onSave and selects that task's stored logs. It
     * builds one interval for the candidate and one for each stored log, sorts them by start, and
     * reports whether any neighbours overlap.
     */
    private boolean checkingIntervals(long logId, DateTime start, DateTime end) {
        List<CryDiaryLog> list = DatabaseHelper.getAllCryDiary(logId);
        // With no stored logs there is nothing to collide with.
        if (list.isEmpty()) {
            return false;
        }
        List<Interval> intervals = new ArrayList<>();
        String pattern = "dd-MM-yyyy HH:mm";
        DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern).withLocale(Locale.ENGLISH);
        Interval currentInterval = new Interval(start, end);
        intervals.add(currentInterval);

        for (CryDiaryLog log : list) {
            LocalDate date = log.getDate();
            String startTime = log.getStartTime();
            String endTime = log.getEndTime();
            // Same end-of-day mapping as in onSave, so a stored 23:00–00:00 becomes 23:00–23:59 on
            // its own date.
            if (endTime.equals("00:00")) {
                endTime = "23:59";
            }
            DateTime startDate = formatter.parseDateTime(date.toString("dd-MM-yyyy", Locale.ENGLISH) + " " + startTime);
            DateTime endDate = formatter.parseDateTime(date.toString("dd-MM-yyyy", Locale.ENGLISH) + " " + endTime);
            Interval interval = new Interval(startDate, endDate);
            intervals.add(interval);
        }
        Collections.sort(intervals, new IntervalStartComparator());
        return isOverlapping(intervals);
    }

    /**
     * Compares only neighbours in start order. Joda's overlaps treats intervals that merely touch
     * as not overlapping, so 10:00–11:00 followed by 11:00–12:00 passes.
     */
    private boolean isOverlapping(List<Interval> intervals) {
        int size = intervals.size();
        for (int i = 0; i < size - 1; i++) {
            Interval lastInterval = intervals.get(i);
            Interval currentInterval = intervals.get(i + 1);
            boolean overlaps = lastInterval.overlaps(currentInterval);
            if (overlaps) {
                return true;
            }
        }
        return false;
    }
}
