package com.teltezo.claimit.presentation.labappointment.fragments.calendarevent;

import android.content.ContentValues;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.LocationsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Builds the calendar event of the booked appointment and hands it to the interactor.
 */
public class AddCalendarEventPresenterImpl implements AddCalendarEventContract.Presenter {

    /**
     * An appointment is entered as 30 minutes long, as the step shows it.
     */
    private static final long APPOINTMENT_MILLIS = TimeUnit.MINUTES.toMillis(30);

    private final AddCalendarEventContract.View view;
    private final AddCalendarEventContract.Interactor interactor;

    public AddCalendarEventPresenterImpl(AddCalendarEventContract.View view, AddCalendarEventContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    /**
     * The event gets the title, the site's address as its location, and either the appointment's
     * time in the device's zone or, for all day, its date from UTC midnight to the next, as the
     * calendar stores all-day events.
     */
    @Override
    public void addCalendarEvent(FragmentActivity activity, long taskID, AppointmentDetails details, String calendarID,
                                 String title, boolean allDay) throws ParseException {
        // No calendar was found that the chosen account owns.
        if (TextUtils.isEmpty(calendarID)) {
            view.showError("No calendar of this account can take the event. Please choose another account.");
            return;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, Long.parseLong(calendarID));
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.EVENT_LOCATION, getAddress(details.getModel()));
        if (allDay) {
            // The date was written as "dd MMM yyyy" in the device's language.
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long start = format.parse(details.getLocalDate()).getTime();
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, start + TimeUnit.DAYS.toMillis(1));
            event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
            event.put(CalendarContract.Events.ALL_DAY, 1);
        } else {
            event.put(CalendarContract.Events.DTSTART, details.getTimeStamp());
            event.put(CalendarContract.Events.DTEND, details.getTimeStamp() + APPOINTMENT_MILLIS);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.ALL_DAY, 0);
        }

        view.showProgress();
        interactor.addCalendarEvent(activity.getContentResolver(), taskID, event, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean added) {
                super.onNext(added);
                view.hideProgress();
                view.calendarEntryAdded(added);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                view.calendarEntryAdded(false);
            }
        });
    }

    /**
     * Site, address1, address2 and landmark joined with ", ", leaving out the empty ones.
     */
    private String getAddress(LocationsModel site) {
        StringBuilder address = new StringBuilder(site.getSiteName());
        for (String part : new String[]{site.getAddress1(), site.getAddress2(), site.getLandmark()}) {
            if (!TextUtils.isEmpty(part)) {
                address.append(", ").append(part);
            }
        }
        return address.toString();
    }
}
