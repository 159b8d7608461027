/*
 * Fills a details panel from one AppointmentData that AppointmentView hands over through
 * setAppointment, and tells AppointmentView through AppointmentDetailsListener when the
 * participant asks for the list again. The start time is parsed with the presenter's START_FORMAT
 * and moved into the site's zone. The parsed start is kept in a field, so the chat button can pass
 * it on to ChatActivity with the task ID. The screening ID is read from the stored token each time
 * an appointment is set.
 */
package com.teltezo.claimit.presentation.appointment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.api.entity.response.AppointmentResponse;
import com.teltezo.claimit.framework.api.entity.response.LocationsModel;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.chatbot.ChatActivity;
import com.teltezo.claimit.presentation.common.constants.IntentKeys;

import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Details of one appointment: what, when (in the lab's time zone), how long, where, the
 * confirmation number and the participant's screening ID, with a way into the chat with the lab
 * staff. It has no presenter; the root component gives it the settings repository.
 */
public class AppointmentDetailsView extends ConstraintLayout {

    @Inject
    ISettingsRepository repository;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvLabAddress)
    TextView tvLabAddress;
    @BindView(R.id.tvConfirmationID)
    TextView tvConfirmationID;
    @BindView(R.id.tvScreeningID)
    TextView tvScreeningID;
    @BindView(R.id.btnChat)
    Button btnChat;

    private AppointmentData appointmentData;
    private DateTime start;
    private AppointmentDetailsListener listener;

    public AppointmentDetailsView(Context context) {
        super(context);
        init();
    }

    public AppointmentDetailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppointmentDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Injection comes before inflation, and ButterKnife.bind comes after it, because bind
        // needs the inflated child views to exist.
        App.getAppComponent().inject(this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_appointment_details, this);
        ButterKnife.bind(this);
    }

    public void setListener(AppointmentDetailsListener listener) {
        this.listener = listener;
    }

    public void setAppointment(AppointmentData data) {
        this.appointmentData = data;
        AppointmentResponse response = data.getResponse();
        LocationsModel location = data.getLocationsModel();

        tvTitle.setText(response.getActivityName());

        // When parsing fails, the raw server string is shown instead, and start stays null for the
        // chat screen. For example, a start of 14:20 with offset -0500, at a site whose zone is
        // six hours behind UTC, shows as 01:20 PM.
        start = parseStart(response.getAppointmentStart(), location);
        tvDate.setText(start != null
                ? start.toString("EEE, MMM dd yyyy, hh:mm a", Locale.ENGLISH)
                : response.getAppointmentStart());

        // An empty duration or confirmation number leaves its line blank, so no format string is
        // filled with an empty value.
        tvDuration.setText(TextUtils.isEmpty(response.getDuration()) ? ""
                : getContext().getString(R.string.appointment_duration, response.getDuration()));

        tvLocation.setText(location != null ? location.getSiteName() : "");
        tvLabAddress.setText(location != null ? joinAddress(location) : "");

        tvConfirmationID.setText(TextUtils.isEmpty(response.getConfirmationID()) ? ""
                : getContext().getString(R.string.appointment_confirmation_id, response.getConfirmationID()));

        Token token = repository.getToken();
        // With no token, or a screening ID of 0, the line is hidden. Its text is still set, so it
        // holds a stale value only while it is hidden.
        int screeningID = token != null ? token.getScreeningId() : 0;
        tvScreeningID.setVisibility(screeningID != 0 ? VISIBLE : GONE);
        tvScreeningID.setText(getContext().getString(R.string.screening_id, screeningID));

        // The chat button appears only for appointments with a task ID, and onChat also needs that
        // ID to parse as a long.
        btnChat.setVisibility(TextUtils.isEmpty(response.getTaskID()) ? GONE : VISIBLE);
    }

    /**
     * "appointment_start" carries its own offset; it is shown in the lab's time zone when the
     * location names one.
     */
    private static DateTime parseStart(String appointmentStart, LocationsModel location) {
        if (TextUtils.isEmpty(appointmentStart)) return null;
        try {
            DateTime dateTime = AppointmentPresenterImpl.START_FORMAT.parseDateTime(appointmentStart);
            if (location != null && !TextUtils.isEmpty(location.getTimezone())) {
                // DateTimeZone.forID throws IllegalArgumentException for an unknown zone ID. That
                // is caught below, so a bad zone gives the same null result as a bad date string.
                dateTime = dateTime.withZone(DateTimeZone.forID(location.getTimezone()));
            }
            return dateTime;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String joinAddress(LocationsModel location) {
        // Joins the non-empty lines, newline-separated, with no leading or trailing separator. For
        // example, "A", "" and "C" give "A\nC".
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{location.getAddress1(), location.getAddress2(), location.getLandmark()}) {
            if (!TextUtils.isEmpty(part)) {
                if (address.length() > 0) address.append('\n');
                address.append(part);
            }
        }
        return address.toString();
    }

    @OnClick(R.id.btnChat)
    void onChat() {
        if (appointmentData == null) return;
        long taskID;
        try {
            // A task ID that is not a number makes the tap do nothing, rather than open a chat
            // with a wrong ID.
            taskID = Long.parseLong(appointmentData.getResponse().getTaskID());
        } catch (NumberFormatException e) {
            return;
        }
        // start can be null here when the date could not be parsed.
        Intent intent = ChatActivity.getCallingIntent(getContext(), taskID, start);
        // The extra marks that the chat was opened from an appointment.
        intent.putExtra(IntentKeys.FROM_APPOINTMENT, true);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.tvBackAppointments)
    void onBack() {
        // Without a listener, the back link does nothing.
        if (listener != null) listener.onBackToAppointments();
    }

    /**
     * Told when the participant leaves the details for the list.
     */
    public interface AppointmentDetailsListener {
        void onBackToAppointments();
    }
}
