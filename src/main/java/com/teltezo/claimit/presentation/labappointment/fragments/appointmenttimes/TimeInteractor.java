/*
 * Builds JSON request bodies for the lab appointment API, sends them with RxJava, and keeps the
 * local appointment record in step. Requests run on the io scheduler and deliver the raw response
 * body to the caller's Listener on the main thread. createAppointment picks a create, update or
 * modify request from the locally saved task and the status in the details. confirmAppointment
 * fetches the booked appointment by confirmation id and, on a 200 response code, stores it in the
 * local database, first removing any calendar event tied to the earlier record.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.presentation.common.constants.Constants;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link TimeInteractor} implements {@link TimeContract.Interactor}
 * This class handles all {@link TimeInteractor} related api calls
 **/
public class TimeInteractor extends BaseInteractor implements TimeContract.Interactor {

    /**
     * Filled by field injection after the constructor runs, so neither field may be used inside
     * the constructor.
     */
    @Inject
    ISettingsRepository repository;

    @Inject
    NetworkUtil util;

    private final IClaimITApi api;

    @Inject
    public TimeInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag) {
        super(logger, api, subscriptionBag);
        this.api = api;
    }

    /**
     * Get available slots
     *
     * @param details  {@link AppointmentDetails}
     * @param listener on {@link Listener} completed
     */
    @Override
    public void fetchTimeSlots(AppointmentDetails details, Listener<String> listener) {

        // Without a connection the listener gets a CONNECTION_ERROR error at once and no request
        // is made.
        if (!util.isNetworkConnected()) {
            listener.onError(new Throwable(Constants.CONNECTION_ERROR));
            return;
        }

        JSONObject requestJO = new JSONObject();
        try {
            Token mToken = repository.getToken();
            // Each request carries the participant pin and the access token read from the settings
            // repository.
            requestJO.put("uuid", repository.getParticipatePin());
            requestJO.put("access_token", mToken.getAccessToken());
            JSONObject appointmentDataJO = new JSONObject();
            appointmentDataJO.put("activity_id", "1");
            appointmentDataJO.put("first_available", "Y");
            // fromdate and todate are both the chosen day, so the request covers a single date.
            appointmentDataJO.put("fromdate", details.getLocalDate());
            appointmentDataJO.put("todate", details.getLocalDate());
            JSONObject locationsJO = new JSONObject();
            JSONObject locationJO = new JSONObject();
            locationJO.put("site_code", details.getModel().getSiteCode());
            locationJO.put("site_id", details.getModel().getLocationID());
            locationsJO.put("location", locationJO);
            appointmentDataJO.put("locations", locationsJO);
            requestJO.put("appointmentData", appointmentDataJO);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.getAvailableAppointment(requestJO.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * Create/update appointment
     *
     * @param taskID   Task id of appointment
     * @param details  {@link AppointmentDetails}
     * @param listener on {@link Listener} completed
     */
    @Override
    public void createAppointment(Activity activity, long taskID, AppointmentDetails details, Listener<String> listener) {
        if (!util.isNetworkConnected()) {
            listener.onError(new Throwable(Constants.CONNECTION_ERROR));
            return;
        }
        // Looks up a previously saved appointment for this task in the local database; null means
        // none.
        LabAppointment task = DatabaseHelper.getLabTask(taskID);
        Observable<String> observable;
        // With a saved task, status "update" or "modify" in any case sends a modify request
        // carrying that action; anything else, including no saved task, sends a create request.
        // When a task exists, a null current status throws here.
        if (task != null && details.getCurrentStatus().equalsIgnoreCase("update")) {
            // call update json
            String requestBody = getModifyRequest(details, task, "update");
            observable = claimITApi.modifyAppointment(requestBody);

        } else if (task != null && details.getCurrentStatus().equalsIgnoreCase("modify")) {
            // call modify json
            String requestBody = getModifyRequest(details, task, "modify");
            observable = claimITApi.modifyAppointment(requestBody);

        } else {
            // call create appointment
            String requestBody = getRequestBody(taskID, details, task);
            observable = claimITApi.createAppointment(requestBody);

        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * Confirm appointment booked
     *
     * @param activity       {@link Activity}
     * @param confirmationId Confirmation id of booked appointment
     * @param listener       on {@link Listener} completed
     */
    @Override
    public void confirmAppointment(Activity activity, String confirmationId, Listener<String> listener) {
        // No connectivity check is made here, unlike the other two calls.
        JSONObject requestJO = new JSONObject();
        try {
            Token mToken = repository.getToken();
            requestJO.put("uuid", repository.getParticipatePin());
            requestJO.put("access_token", mToken.getAccessToken());
            requestJO.put("confirmation_id", confirmationId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        claimITApi.getAppointmentDetailsByConfirmation(requestJO.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(body -> {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Only a respcode of "200" stores the appointment; any other body reaches
                        // the listener untouched.
                        if (jsonObject.optString("respcode").equalsIgnoreCase("200")) {
                            Gson gson = new Gson();
                            AppointmentData details = gson.fromJson(jsonObject.toString(), AppointmentData.class);
                            saveAppointment(activity, details);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .subscribe(listener);
    }

    private String getModifyRequest(AppointmentDetails details, LabAppointment task, String modifyAction) {
        JSONObject requestJO = new JSONObject();
        Token mToken = repository.getToken();
        Gson gson = new Gson();
        // The saved task's JSON must hold a response with a confirmation id, which identifies the
        // booking being changed.
        AppointmentData appointment = gson.fromJson(task.getAppointmentDetails(), AppointmentData.class);
        try {
            requestJO.put("uuid", repository.getParticipatePin());
            requestJO.put("access_token", mToken.getAccessToken());
            requestJO.put("type", modifyAction);
            JSONObject appointmentDataJO = new JSONObject();
            appointmentDataJO.put("confirmationid", appointment.getResponse().getConfirmationID());
            appointmentDataJO.put("date", details.getLocalDate());
            // Hour and minute are joined as given, e.g. "14" and "30" become "14:30".
            appointmentDataJO.put("time", details.getSlot().getHour() + ":" + details.getSlot().getMin());
            appointmentDataJO.put("site_code", details.getModel().getSiteCode());
            requestJO.put("appointmentData", appointmentDataJO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJO.toString();
    }


    private void saveAppointment(Activity activity, AppointmentData details) {

        // Parsing uses the location's time zone and English day and month names; the stored millis
        // are absolute, while the "yyyy-MM-dd HH:mm" text shows the location's local time.
        DateTimeZone dateTimeZone = DateTimeZone.forID(details.getLocationsModel().getTimezone());
        DateTimeFormatter dtf = DateTimeFormat.forPattern("E, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.ENGLISH).withZone(dateTimeZone);
        DateTime dateTime = dtf.parseDateTime(details.getResponse().getAppointmentStart());
        long timestampInMillis = dateTime.getMillis();
        details.setTimestamp(timestampInMillis);
        details.setDateTime(dateTime.toString("yyyy-MM-dd HH:mm"));

        // Extract taskID from appointment details
        long taskID = Long.valueOf(details.getResponse().getTaskID());
        Gson gson = new Gson();
        String jsonValue = gson.toJson(details);

        // Get previously saved task
        LabAppointment labAppointment = DatabaseHelper.getLabTask(taskID);
        if (labAppointment != null) {
            // A non-zero calendar id means an event was added for the earlier booking; it is
            // deleted before the record is overwritten.
            if (labAppointment.getCalendarID() != 0) {
                removeCalendarID(activity, labAppointment.getCalendarID());
            }
            labAppointment.setAppointmentDetails(jsonValue);
            labAppointment.setStatus("created");
            labAppointment.setAppointmentDateTime(dateTime.toString("yyyy-MM-dd HH:mm"));
            // The form flag follows whether the response carries a requisition file value.
            labAppointment.setRequisitionFormAvailable(!TextUtils.isEmpty(details.getResponse().getRequisitionFile()));
            labAppointment.setRequisitionFormURL(details.getResponse().getRequisitionFile());
            // blockingGet waits on the calling thread until the database update finishes.
            Boolean result = labAppointment.update().blockingGet();
        } else {
            // A first booking for this task creates a new record, marked created like an updated
            // one.
            LabAppointment newLabAppointment = new LabAppointment(taskID, jsonValue, dateTime.toString("yyyy-MM-dd HH:mm"), 0L, false);
            newLabAppointment.setStatus("created");
            Long result = newLabAppointment.insert().blockingGet();
        }
    }

    private void removeCalendarID(Activity activity, long calenderId) {
        try {
            ContentResolver contentResolver = activity.getContentResolver();
            Uri deleteUri;
            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calenderId);
            contentResolver.delete(deleteUri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getRequestBody(long taskID, AppointmentDetails appointment, LabAppointment labAppointment) {
        String shortQrToken = "";
        String longQrToken = "";
        // Status is only looked at when a saved task exists; otherwise it is null.
        String status = labAppointment != null ? appointment.getCurrentStatus() : null;
        JSONObject requestJO = new JSONObject();
        try {
            Token mToken = repository.getToken();
            requestJO.put("uuid", repository.getParticipatePin());
            requestJO.put("access_token", mToken.getAccessToken());
            requestJO.put("type", "create");
            // Unlike the modify request, create also sends the task id, site id and patient
            // details.
            requestJO.put("task_id", taskID);
            JSONObject appointmentDataJO = new JSONObject();
            appointmentDataJO.put("activity_id", "1");
            appointmentDataJO.put("date", appointment.getLocalDate());
            appointmentDataJO.put("time", appointment.getSlot().getHour() + ":" + appointment.getSlot().getMin());
            appointmentDataJO.put("site_code", appointment.getModel().getSiteCode());
            appointmentDataJO.put("site_id", appointment.getModel().getLocationID());
            appointmentDataJO.put("labcard_status", "false");
            appointmentDataJO.put("facilities_service_id", "PHLEBOTOMY");
            appointmentDataJO.put("_version", "1.0");
            JSONObject patientJO = new JSONObject();
            // Patient fields come from the stored token.
            patientJO.put("lastname", mToken.getLastName());
            patientJO.put("firstname", mToken.getFirstName());
            patientJO.put("phone", mToken.getPhone());
            patientJO.put("email", mToken.getEmail());
            patientJO.put("birth_date", mToken.getDateOfBirth());
            patientJO.put("external_id", "");
            patientJO.put("survey0", "YES");
            patientJO.put("survey1", "NO");
            patientJO.put("remindViaPhone", "YES");
            appointmentDataJO.put("patient", patientJO);
            JSONObject qr_data = new JSONObject();
            // TextUtils.isEmpty treats null as empty, so without a saved task, or with an empty
            // status, both QR tokens go out as empty strings; otherwise the stored tokens are
            // reused.
            if (!TextUtils.isEmpty(status)) {
                Gson gson = new Gson();
                AppointmentData data = gson.fromJson(labAppointment.getAppointmentDetails(), AppointmentData.class);
                shortQrToken = data.getResponse().getShortQrToken();
                longQrToken = data.getResponse().getLongQrToken();
            }
            qr_data.put("shortQRToken", shortQrToken);
            qr_data.put("longQRToken", longQrToken);
            appointmentDataJO.put("qr_data", qr_data);
            requestJO.put("appointmentData", appointmentDataJO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJO.toString();
    }
}
