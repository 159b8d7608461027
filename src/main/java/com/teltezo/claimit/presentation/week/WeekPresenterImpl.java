/*
 * Builds the Monday-to-Sunday strip of the current week. Each rebuild clears the view's cells and
 * creates seven WeekDay cells, each labelled with a three-letter day name and a day-of-month
 * number. Days matching any given task date get the task look unless the trial has ended, and
 * today is highlighted. The cells are added in order with this presenter as their listener and
 * kept in weekDays until the next rebuild.
 */
package com.teltezo.claimit.presentation.week;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class WeekPresenterImpl implements WeekContract.Presenter, WeekDayListener {

    private final WeekContract.View view;
    private final WeekContract.Interactor interactor;
    private List<WeekDay> weekDays;

    public WeekPresenterImpl(WeekView view, WeekInteractor interactor){
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void getDaysOfTheWeek() {

    }

    @Override
    public void getDaysOfTheWeek(List<Date> dates) {
        this.getDates(dates);
    }

    private List<WeekDay> getDates(List<Date> dates)
    {
        view.removeDays();

        weekDays = new ArrayList<>();
        // "d" gives the day of month without padding, e.g. 5 for the 5th.
        SimpleDateFormat format1 = new SimpleDateFormat("d");
        Calendar calendar = Calendar.getInstance();
        // Today is taken at midnight; milliseconds keep their current value, but later steps only
        // move whole days, so the equality test against today still lines up.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date today = calendar.getTime();
        // Monday is made the first day of the week before the move, so the strip starts on the
        // Monday of the week that holds today under that rule.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        for (int i = 0; i < 7;i++){
            String day = format1.format(calendar.getTime());
            weekDays.add(new WeekDay(view.getCurrentContext()));
            weekDays.get(i).setData(getDayLetter(calendar.getTime()), day, i, calendar.getTime());
            weekDays.get(i).setListener(this);

            // Task marking runs before the today check, so when both apply, today's active look
            // wins.
            if(!interactor.isTrialEnd() && this.checkDate(calendar.getTime(), dates))
                weekDays.get(i).setTasksExistsColor();
            if(calendar.getTime().equals(today)) {
                weekDays.get(i).setViewActive();
            }

            view.addDayView(weekDays.get(i));
            // Adding to DAY_OF_MONTH rolls over into the next month or year, e.g. Jan 31 becomes
            // Feb 1.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return  weekDays;
    }

    private boolean checkDate(Date dayWeek, List<Date> taksDates){

        // Every date in the list is read, in any order. A day counts when any task date falls on
        // it.
        if(taksDates.isEmpty())
            return false;

        for (Date taskDate : taksDates) {
            DateTime task = new DateTime(taskDate);
            // Passing the task as both start and end makes the range a single day, so this only
            // tests whether the two dates share a calendar day; e.g. 14:30 and 00:00 on the same
            // date match.
            if (isBetweenInclusive(task, task, new DateTime(dayWeek)))
                return true;
        }
        return false;
    }

    private boolean isBetweenInclusive(DateTime start, DateTime end, DateTime target) {

        // Cutting each value to the start of its day in the default time zone removes the time of
        // day from the comparison.
        DateTime dt1 = start.withTimeAtStartOfDay();
        DateTime dt2 = end.withTimeAtStartOfDay();
        DateTime dt3 = target.withTimeAtStartOfDay();

        return !((dt3.isBefore(dt1)) || dt3.isAfter(dt2));
    }

    private String getDayLetter(Date date){
        // The full weekday name in the default locale, e.g. "Monday", is cut to its first three
        // characters, "Mon".
        return new SimpleDateFormat("EEEE").format(date).substring(0, 3);
    }

    @Override
    public void dayClicked(final int position, final Date date) {
    }
}
