package com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.Date;
import java.util.List;

/**
 * Contract of the date step. The fragment is the View, PickAppointmentPresenterImpl the
 * Presenter and PickAppointmentInteractor the Interactor.
 */
public interface PickAppointmentDateContract {

    interface View extends IBaseView {

        /**
         * The days that may be booked, each at local midnight, the way the calendar reports a
         * tapped day. From then on only these days can be chosen.
         */
        void calendarDates(List<Date> dates);
    }

    interface Presenter extends IBasePresenter {

        void onCreate(long taskID, AppointmentDetails details);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * The days from the first bookable day (tomorrow at the earliest) through the last, both
         * given as epoch milliseconds; empty when the range holds no such day.
         */
        List<Date> getBookableDates(long minDate, long maxDate);
    }
}
