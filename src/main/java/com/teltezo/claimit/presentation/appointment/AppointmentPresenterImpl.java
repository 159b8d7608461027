/*
 * Drives AppointmentView through two interactor calls, each of which shows the progress bar first
 * and hides it in both result paths. The list call sorts a copy of the reply before handing it on.
 * The tap call fetches all of the participant's details and matches one locally in findDetails.
 * Errors go through showError, which shows a server message as it is and passes anything else to
 * BasePresenter's handelError. START_FORMAT is package-visible, so AppointmentDetailsView parses
 * starts the same way.
 */
package com.teltezo.claimit.presentation.appointment;

import com.teltezo.claimit.domain.interactor.BasePresenter;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.api.entity.response.AppointmentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Loads the appointment list, and on a tap loads the server's appointment details and picks the
 * entry of the tapped appointment: same activity name and the same start, to the minute, in the
 * site's zone.
 */
public class AppointmentPresenterImpl extends BasePresenter implements AppointmentContract.Presenter {

    /**
     * Format of "appointment_start" in the details reply, e.g. "Tue, 05 Mar 2019 14:20:00 -0500".
     */
    static final DateTimeFormatter START_FORMAT =
            DateTimeFormat.forPattern("E, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.ENGLISH).withOffsetParsed();

    /**
     * Both are given by AppointmentModule, with the view being the same AppointmentView that gets
     * this presenter.
     */
    private final AppointmentContract.View view;
    private final AppointmentContract.Interactor interactor;

    public AppointmentPresenterImpl(AppointmentContract.View view, AppointmentContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void reInit() {
        view.showProgress();
        interactor.getParticipantAppointments(new Listener<List<AppointmentModel>>() {
            @Override
            public void onNext(List<AppointmentModel> appointments) {
                super.onNext(appointments);
                view.hideProgress();
                if (appointments == null || appointments.isEmpty()) {
                    view.showEmptyMessage();
                } else {
                    List<AppointmentModel> sorted = new ArrayList<>(appointments);
                    // Earliest first; appointments without a date go last.
                    Collections.sort(sorted, (a, b) -> {
                        if (a.getAppointmentDate() == null) return b.getAppointmentDate() == null ? 0 : 1;
                        if (b.getAppointmentDate() == null) return -1;
                        return a.getAppointmentDate().compareTo(b.getAppointmentDate());
                    });
                    view.showAppointments(sorted);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                showError(e);
            }
        });
    }

    @Override
    public void onAppointmentClick(AppointmentModel appointment) {
        view.showProgress();
        interactor.getAppointmentDetails(new Listener<List<AppointmentData>>() {
            @Override
            public void onNext(List<AppointmentData> details) {
                super.onNext(details);
                view.hideProgress();
                // A tap always fetches the full details list, since the request carries only the
                // participant's pin and no appointment key.
                AppointmentData match = findDetails(appointment, details);
                if (match != null) {
                    view.showAppointmentDetails(match);
                } else {
                    view.showNoDetails(appointment.getAppointmentName());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                showError(e);
            }
        });
    }

    @Override
    public void unsubscribe() {
        // Called when the view detaches from the window, so no callback reaches a detached view.
        interactor.unsubscribe();
    }

    private void showError(Throwable e) {
        if (e instanceof AppointmentInteractor.ServerMessageException) {
            view.showError(e.getMessage());
        } else {
            handelError(e, view);
        }
    }

    static AppointmentData findDetails(AppointmentModel appointment, List<AppointmentData> details) {
        String name = appointment.getAppointmentName();
        // The name check ignores case, and the first entry matching both name and start wins. An
        // appointment with no name or no date never matches, so the caller shows the no-details
        // message.
        for (AppointmentData data : details) {
            if (data.getResponse() == null || name == null
                    || !name.equalsIgnoreCase(data.getResponse().getActivityName())) {
                continue;
            }
            if (appointment.getAppointmentDate() != null && isSameStart(appointment, data)) {
                return data;
            }
        }
        return null;
    }

    /** The list's date is the site's wall-clock time; the details' start carries the site's offset. */
    private static boolean isSameStart(AppointmentModel appointment, AppointmentData data) {
        try {
            // withOffsetParsed keeps the offset of the string, so toLocalDateTime gives the site's
            // own clock time. For example, "14:20:00 -0500" becomes 14:20.
            LocalDateTime start = START_FORMAT.parseDateTime(data.getResponse().getAppointmentStart()).toLocalDateTime();
            // Both sides are cut down to the minute, so a list date of 14:20:45 still matches a
            // start of 14:20:00. fromDateFields reads the Date in the device's zone, the same zone
            // the Gson date format parsed it in, so its clock fields come back unchanged.
            return start.minuteOfHour().roundFloorCopy().equals(
                    LocalDateTime.fromDateFields(appointment.getAppointmentDate()).minuteOfHour().roundFloorCopy());
        } catch (IllegalArgumentException | NullPointerException e) {
            // A missing or unparsable start counts as no match.
            return false;
        }
    }
}
