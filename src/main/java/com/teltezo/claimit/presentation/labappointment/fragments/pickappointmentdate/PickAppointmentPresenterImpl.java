package com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate;

import com.teltezo.claimit.framework.api.entity.AppointmentDetails;

import java.util.Date;
import java.util.List;

/**
 * Limits the date step to the task's booking window ("calendar_minDate" to "calendar_maxDate").
 */
public class PickAppointmentPresenterImpl implements PickAppointmentDateContract.Presenter {

    private final PickAppointmentDateContract.View view;
    private final PickAppointmentDateContract.Interactor interactor;

    public PickAppointmentPresenterImpl(PickAppointmentDateContract.View view, PickAppointmentDateContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    /**
     * A task without a window (either end 0) leaves every future day open. A window with no day
     * left in it is not passed on either, so the step never ends up with no day to choose.
     */
    @Override
    public void onCreate(long taskID, AppointmentDetails details) {
        if (details == null || details.getMinDate() <= 0 || details.getMaxDate() <= 0) {
            return;
        }
        List<Date> dates = interactor.getBookableDates(details.getMinDate(), details.getMaxDate());
        if (!dates.isEmpty()) {
            view.calendarDates(dates);
        }
    }
}
