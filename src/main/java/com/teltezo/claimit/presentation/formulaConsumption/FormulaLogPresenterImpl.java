/*
 * Drives the formula log form. onCreate loads the task and stage task to set the date picker
 * bounds, the formula names and the title; the time callbacks format picked times for display; and
 * onSubmit checks every input before building a FormulaConsumptionModel and handing it to the
 * interactor. Validation stops at the first failed check and shows only that error. onCreate fills
 * minDate and maxDate, and isTimeValid reads them again during submission, so those bounds apply
 * only after onCreate has run. The overlap check compares the new time span with the task's stored
 * entries.
 */
package com.teltezo.claimit.presentation.formulaConsumption;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.common.comparator.IntervalStartComparator;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;

public class FormulaLogPresenterImpl  implements FormulaLogContract.Presenter {
    private final FormulaLogContract.View view;
    private final FormulaLogContract.Interactor interactor;

    /**
     * Quantity must be from 15 to 295 and leftover from 0 to 295, both ends included; both fields
     * share the same upper bound.
     */
    private final static int minValueQuantityField=15;
    private final static int maxValue=295;
    /**
     * Null until onCreate sets it, and still null if the task is missing or reading its bounds
     * throws; isTimeValid skips this bound while it is null.
     */
    private DateTime minDate;
    private DateTime maxDate;
    private final static int minValueLeftOver=0;

    public FormulaLogPresenterImpl(FormulaLogContract.View view, FormulaLogContract.Interactor interactor){
        this.view=view;
        this.interactor=interactor;
    }
    @Override
    public void onCreate(long stageTaskID) {
        StageTask stageTask=interactor.getStageTask(stageTaskID);
        Task task=DatabaseHelper.getTask(stageTaskID).blockingGet();
        if (task!=null){
            try {
                view.setDate();
                minDate=Utils.manageMinDate(task);
                view.setMinDate(minDate.toLocalDate());
                maxDate=Utils.manageMaxDate(task);
                // With no maximum, the picker is capped at the current moment, but the maxDate
                // field stays null, so submission then checks only against now.
                view.setMaxDate(maxDate!=null?maxDate:new DateTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
         // getFormulaModel returns null when the stage task's JSON cannot be read, and that null
         // goes to the view unchanged.
         view.setFormulaName(interactor.getFormulaModel(stageTaskID));
        view.setupTitle(stageTask.getTaskTitle());
    }

    @Override
    public void timeSelected(int hour, int minute, String timePattern) {
        this.view.setSelectedTime(getTimeString(hour, minute, timePattern));
    }

    @Override
    public void endTimeSelected(int hour, int minute, String timePattern) {
        this.view.setEndSelectedTime(getTimeString(hour, minute, timePattern));
    }

    @Override
    public void onSubmit(long taskID,String initial, String formulaName, String selectedDate,
                         String quantity,String leftOver, String selectedStartTime, String selectedEndTime) {

        DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy").withLocale(Locale.ENGLISH);

        // Empty fields become 0 only so that the numeric checks can be written; each empty field
        // is reported by its own branch before any range check runs. A non-numeric string makes
        // parseFloat throw before any check.
        float quantityTmp=TextUtils.isEmpty(quantity)?0:Float.parseFloat(quantity);
        float leftOverTmp=TextUtils.isEmpty(leftOver)?0:Float.parseFloat(leftOver);

        DateTime dateTime=formatter.parseDateTime(selectedDate);

        // The parsed value is the start of the selected day, so only a later calendar day counts
        // as future here; later times on today's date are caught by isTimeValid.
        if (dateTime.isAfterNow()){
            this.view.showTimeError();
        }
        else if(TextUtils.isEmpty(initial)) {
            this.view.showInitialError();
        }
        else if(TextUtils.isEmpty(formulaName)){
            this.view.showFormulaNameError();
        }
        else if(TextUtils.isEmpty(quantity)){
            this.view.showFormulaError();
        }
        else if(TextUtils.isEmpty(leftOver)){
            this.view.showLeftFormulaError();
        }
        else if(!isRangeValid(quantityTmp)){
            view.showRangeError(minValueQuantityField,maxValue,true);
        }
        else if (!isRangeValidLeftOver(leftOverTmp)){
            view.showRangeError(minValueLeftOver,maxValue,false);
        }
        else if (leftOverTmp>=quantityTmp){
            // Leftover must be strictly less than the quantity given: 60 given with 60 left shows
            // this error, while 60 with 59.5 left passes.
            view.showValidQuantityError();
        }
        else if(TextUtils.isEmpty(selectedStartTime)){
            this.view.showStartTimeError();
        }
        else if(TextUtils.isEmpty(selectedEndTime)){
            this.view.showEndTimeError();
        }
        else if(!isTimeValid(taskID,selectedDate,selectedStartTime,selectedEndTime)){
            this.view.showTimeError();
        }
        else if(checkingIntervals(taskID,selectedDate,selectedStartTime,selectedEndTime)){
            this.view.showOverlapTimeError();
        }
        else {

            // The creation instant serves both as the entry's first argument, in milliseconds, and
            // as its timestamp.
            DateTime dateTimeNow=new DateTime();
            LocalDate date=LocalDate.parse(selectedDate,formatter);

            final FormulaConsumptionModel formulaConsumptionModel=new FormulaConsumptionModel(
                    dateTimeNow.getMillis(), dateTimeNow,
                    taskID, date, formulaName, quantity,leftOver,
                    selectedStartTime, selectedEndTime, initial);

            // On success the screen moves to the formula list; on failure, including a parse or
            // database error inside the interactor, it shows the exception's message.
            interactor.saveFormulaConsumption(formulaConsumptionModel, new Listener<Long>() {
                @Override
                public void onNext(Long aLong) {
                    super.onNext(aLong);
                    view.navigateToFormulaList();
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
     * this method checking overlapping of intervals
     * @param taskID
     * @param selectedDate
     * @param selectedStartTime
     * @param selectedEndTime
     * @return boolean
     */
    private boolean checkingIntervals(long taskID, String selectedDate, String selectedStartTime, String selectedEndTime) {
        // Builds one list from the candidate span and every stored entry of the task, orders it
        // with IntervalStartComparator and looks for a clash between neighbours. With no stored
        // entries nothing can clash, so it returns false at once. Stored dates are written as
        // dd-MM-yyyy and parsed again with their stored times, so those times must be in 12-hour
        // form with an English AM/PM marker.
        List<FormulaConsumptionModel> consumptionList = DatabaseHelper.getConsumptionList(taskID);
        if (consumptionList.isEmpty()){
            return false;
        }
        List<Interval> intervalList=new ArrayList<>();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy hh:mm a").withLocale(Locale.ENGLISH);
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("dd-MM-yyyy hh:mm a").withLocale(Locale.ENGLISH);

        // The candidate's start and end both use the on-screen date form with the same selected
        // date, so both fall on one day.
        DateTime intervalStart=formatter.parseDateTime(selectedDate+" "+selectedStartTime);
        DateTime intervalEnd=formatter.parseDateTime(selectedDate+" "+selectedEndTime);

        intervalList.add(new Interval(intervalStart,intervalEnd));
        for (FormulaConsumptionModel formulaConsumptionModel:consumptionList){

            LocalDate date=formulaConsumptionModel.getDate();
            String startTime=formulaConsumptionModel.getStartTime();
            String endTime=formulaConsumptionModel.getEndTime();

            DateTime startInterval=formatter1.parseDateTime(date.toString("dd-MM-yyyy", Locale.ENGLISH)+" "+startTime);
            DateTime endInterval=formatter1.parseDateTime(date.toString("dd-MM-yyyy", Locale.ENGLISH)+" "+endTime);

            intervalList.add(new Interval(startInterval,endInterval));

        }
        Collections.sort(intervalList, new IntervalStartComparator());
        return isOverlapping(intervalList);
    }

    /**
     * this method checking overlapping of list of intervals
     * @param  intervals List<Interval>
     * @return boolean
     */
    private boolean isOverlapping(List<Interval> intervals) {

        // Compares each interval only with the next one, so it relies on the list being ordered by
        // start. Joda-Time's overlaps treats spans that only touch as separate: 09:00-10:00
        // followed by 10:00-10:30 is accepted, while 09:00-10:00 followed by 09:45-10:30 is
        // reported.
        for (int i = 0; i < intervals.size() - 1; i++) {

            Interval intervalA = intervals.get(i);
            Interval intervalB = intervals.get(i + 1);
           boolean  isOverLap=intervalA.overlaps(intervalB);
            if (isOverLap)
                    return  true;
        }
        return false;
    }

    @Override
    public void showDateDialog() {
        view.showDateDialog();
    }

    /**
     * this method manage time using time picker
     * @param hour int
     * @param minute int
     * @param timePattern String
     * @return String
     */
    private String getTimeString(int hour, int minute, String timePattern) {
        // Only the hour and minute are set on today's calendar, so the date part does not matter;
        // with the pattern hh:mm a, hour 14 and minute 5 give 02:05 PM.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePattern, Locale.ENGLISH);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * This method return true if both time are greater than minDate and Lesser than maxDate.
     * @param taskID long
     * @param selectedDate String
     * @param selectedStartTime String
     * @param selectedEndTime String
     * @return boolean
     */
    private boolean isTimeValid(long taskID, String selectedDate, String selectedStartTime, String selectedEndTime) {
        Task task=DatabaseHelper.getTask(taskID).blockingGet();

        DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy hh:mm a").withLocale(Locale.ENGLISH);
        DateTime selectedDateTime=formatter.parseDateTime(selectedDate+" "+selectedStartTime);
        DateTime endTime=formatter.parseDateTime(selectedDate+" "+selectedEndTime);
        // Both times must not be in the future, and not before minDate or after maxDate when
        // each is set. The start must not precede the task's active start. Both times share
        // selectedDate, so an entry cannot cross midnight.
        if(selectedDateTime.isAfterNow()){
            return false;
        }
        if(endTime.isAfterNow()){
            return false;
        }
        if(minDate != null && (selectedDateTime.isBefore(minDate) || endTime.isBefore(minDate))){
            return false;
        }
        if(maxDate != null && (selectedDateTime.isAfter(maxDate) || endTime.isAfter(maxDate))){
            return false;

        }
        if(selectedDateTime.isBefore(task.getActiveStartTime())){
            return false;
        }
        // The end must come strictly after the start, so a span from 10:00 AM to 10:00 AM is
        // rejected.
        return !(endTime.isBefore(selectedDateTime) || endTime.isEqual(selectedDateTime));
    }

    /**
     * this method checking quantity valid or not
     * @param quantity float
     * @return boolean
     */
    private  boolean isRangeValid(float quantity){
       // Both ends count: 15 and 295 pass, while 14.9 and 295.5 fail.
       return quantity>=minValueQuantityField && quantity<=maxValue;
    }
    /**
     * this method checking leftover valid or not
     * @param leftOver float
     * @return boolean
     */
    private  boolean isRangeValidLeftOver(float leftOver){
        return leftOver>=minValueLeftOver && leftOver<=maxValue;
    }

}
