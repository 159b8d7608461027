package com.teltezo.claimit.presentation.labappointment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Chooses the first step of the lab appointment screen from the stored task and appointment.
 */
public class LabAppointmentPresenterImpl implements LabAppointmentContract.Presenter {

    /**
     * From this hour on the appointment day, the appointment asks to be confirmed, as the task
     * title does ("Confirm/Reschedule Appointment").
     */
    private static final int CONFIRM_FROM_HOUR = 9;

    private final LabAppointmentContract.View view;
    private final LabAppointmentContract.Interactor interactor;

    public LabAppointmentPresenterImpl(LabAppointmentContract.View view, LabAppointmentContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    /**
     * A "created" appointment opens its confirmation once its day has come (from 09:00) or
     * passed, and its details before that. Anything else starts a new booking with the task's
     * texts.
     */
    @Override
    public void onCreate(long taskID) {
        LabAppointment labAppointment = interactor.getLabAppointment(taskID);
        if (labAppointment != null && "created".equalsIgnoreCase(labAppointment.getStatus())
                && !TextUtils.isEmpty(labAppointment.getAppointmentDetails())) {
            AppointmentData data = new Gson().fromJson(labAppointment.getAppointmentDetails(), AppointmentData.class);
            if (isDue(labAppointment.getAppointmentDateTime())) {
                view.showConfirmAppointment(data);
            } else {
                view.showChangeAppointment(data);
            }
            return;
        }

        AppointmentDetails details = interactor.getAppointmentDetails(taskID);
        if (details == null) {
            view.showError("Appointment details are not available. Please sync and try again.");
            return;
        }
        // The time step creates a new appointment for any status other than "update" or
        // "modify"; those two are set by the change and confirm steps.
        details.setCurrentStatus("create");
        view.showSiteLocations(details);
    }

    /**
     * The stored time is "yyyy-MM-dd HH:mm" in the site's zone; its day is compared with today.
     */
    private boolean isDue(String appointmentDateTime) {
        if (TextUtils.isEmpty(appointmentDateTime)) {
            return false;
        }
        LocalDate day = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm").parseDateTime(appointmentDateTime).toLocalDate();
        LocalDate today = LocalDate.now();
        return day.isBefore(today) || (day.isEqual(today) && new DateTime().getHourOfDay() >= CONFIRM_FROM_HOUR);
    }
}
