/*
 * Loads what the appointment screen needs for a task from the local database, on the calling
 * thread. getAppointmentDetails waits for the task row, parses its details text as JSON and turns
 * the "appointmentDetails" member into an AppointmentDetails with Gson. It returns null for a
 * missing task, empty details text, an absent or empty member, or text that is not valid JSON.
 * getLabAppointment hands back whatever appointment row is stored under the task id.
 */
package com.teltezo.claimit.presentation.labappointment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the appointment task and the appointment booked for it from the local database.
 */
public class LabAppointmentInteractor extends BaseInteractor implements LabAppointmentContract.Interactor {

    @Inject
    public LabAppointmentInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    @Override
    public AppointmentDetails getAppointmentDetails(long taskID) {
        StageTask stageTask = DatabaseHelper.getStageTask(taskID).blockingGet();
        if (stageTask == null || TextUtils.isEmpty(stageTask.getTaskDetails())) {
            return null;
        }
        try {
            // The same key the confirm and change steps read when they start a new booking.
            String details = new JSONObject(stageTask.getTaskDetails()).optString("appointmentDetails");
            // optString gives an empty string when the key is absent, so a task without the member
            // yields null rather than an empty object.
            return TextUtils.isEmpty(details) ? null : new Gson().fromJson(details, AppointmentDetails.class);
        } catch (JSONException e) {
            // Malformed JSON is logged under this class's simple name and reported as null, like a
            // missing task.
            logger.e(getClass().getSimpleName(), e);
            return null;
        }
    }

    @Override
    public LabAppointment getLabAppointment(long taskID) {
        return DatabaseHelper.getLabTask(taskID);
    }
}
