package com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Works out the days an appointment may be booked on.
 */
public class PickAppointmentInteractor extends BaseInteractor implements PickAppointmentDateContract.Interactor {

    @Inject
    public PickAppointmentInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    /**
     * Days are taken in the device's zone, as the calendar shows them. Today and earlier days
     * can't be booked, so the range starts tomorrow at the earliest.
     */
    @Override
    public List<Date> getBookableDates(long minDate, long maxDate) {
        List<Date> dates = new ArrayList<>();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        LocalDate first = new LocalDate(minDate);
        if (first.isBefore(tomorrow)) {
            first = tomorrow;
        }
        LocalDate last = new LocalDate(maxDate);
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            dates.add(day.toDate());
        }
        return dates;
    }
}
