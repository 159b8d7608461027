/*
 * Mediates between the fragment and the interactor. Cancelling is handled locally: the presenter
 * reads the staged task from the database and rebuilds the appointment details from its stored
 * JSON. It then has the view reopen location selection. Confirming goes through the interactor,
 * with progress shown until the listener reports back.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirm Appointment Presenter.
 */
public class ConfirmAppointmentPresenterImpl implements ConfirmAppointmentContract.Presenter{
    private final ConfirmAppointmentContract.View view;
    private final ConfirmAppointmentContract.Interactor interactor;
    private long eventID;

    public ConfirmAppointmentPresenterImpl(ConfirmAppointmentContract.View view,
        ConfirmAppointmentContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override public void cancelAppointment(long task_id, AppointmentData details) {
        // blockingGet reads on the calling thread, which is the UI thread when reached from a
        // click. With no staged task, cancelling does nothing.
        StageTask stageTask = DatabaseHelper.getStageTask(task_id).blockingGet();
        if(stageTask != null) {
            // Zero means no known calendar event, so nothing is deleted.
            if(eventID != 0)
                view.removeCalendarID(eventID);
            try {
                JSONObject jsonObject = new JSONObject(stageTask.getTaskDetails());
                // The nested appointmentDetails value is a JSON string parsed a second time with
                // Gson, and its status is set to modify before being passed on.
                AppointmentDetails appointmentDetails = new Gson().fromJson(jsonObject.optString("appointmentDetails"), AppointmentDetails.class);
                appointmentDetails.setCurrentStatus("modify");
                view.appointmentCancelled(appointmentDetails);
            } catch (JSONException e) {
                view.showError(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override public void confirmAppointment(long task_id, AppointmentData details) {
        // Progress is hidden in both callbacks, so it stays visible until the request ends either
        // way.
        view.showProgress();
        interactor.confirmAppointment(task_id, details, new Listener<String>() {
            @Override public void onNext(String s) {
                super.onNext(s);
                view.hideProgress();
                view.appointmentConfirmed();
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                view.showError(e.getMessage());
                e.printStackTrace();
            }
        });
    }
}
