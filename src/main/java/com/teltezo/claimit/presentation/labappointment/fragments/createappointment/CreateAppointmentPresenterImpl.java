package com.teltezo.claimit.presentation.labappointment.fragments.createappointment;

import android.text.TextUtils;

import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.api.entity.response.LocationsModel;

import org.joda.time.format.DateTimeFormat;

/**
 * Builds the text of the last booking step: when and where the booked appointment is, followed
 * by the task's booking acknowledgement.
 */
public class CreateAppointmentPresenterImpl implements CreateAppointmentContract.Presenter {

    private final CreateAppointmentContract.View view;
    private final CreateAppointmentContract.Interactor interactor;

    public CreateAppointmentPresenterImpl(CreateAppointmentContract.View view, CreateAppointmentContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    /**
     * Without a stored appointment the text stays empty, so the view falls back to the booking
     * acknowledgement alone.
     */
    @Override
    public void onCreate(long taskID, AppointmentDetails details) {
        StringBuilder text = new StringBuilder();
        AppointmentData booked = interactor.getBookedAppointment(taskID);
        if (booked != null && !TextUtils.isEmpty(booked.getDateTime()) && booked.getLocationsModel() != null) {
            // The stored time is "yyyy-MM-dd HH:mm" in the site's zone, shown as the appointment
            // details screen shows it, e.g. "09:30 AM March 05, 2024".
            String when = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm").parseDateTime(booked.getDateTime())
                    .toString("hh:mm a MMMM dd, yyyy");
            String name = interactor.getParticipantName();
            text.append(TextUtils.isEmpty(name) ? "Your" : name + ", your")
                    .append(" appointment is scheduled at:<b><br>").append(when).append("</b><br><br>")
                    .append("Your appointment is located at:<b><br>").append(getAddress(booked.getLocationsModel()))
                    .append("</b>");
            if (details != null && !TextUtils.isEmpty(details.getBookingAcknowledge())) {
                text.append("<br><br>").append(details.getBookingAcknowledge());
            }
        }
        view.setText(text.toString());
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
