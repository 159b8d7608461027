/*
 * Handles the screen's actions by reading local storage first and calling the interactor only when
 * needed. A requisition form already marked available in the stored lab appointment goes straight
 * to the view. Otherwise the view shows progress while the interactor asks the server, and both
 * callbacks hide it again. Choosing to change the appointment reads the stored stage task and
 * hands its appointment details to the view for navigation.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.changeappointment;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAppointmentPresenterImpl implements ChangeAppointmentContract.Presenter {

    private final ChangeAppointmentContract.View view;
    private final ChangeAppointmentContract.Interactor interactor;
    private long eventID = 0;

    public ChangeAppointmentPresenterImpl(ChangeAppointmentContract.View view, ChangeAppointmentContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void cancelAppointment(long taskId, AppointmentData data) {
        // blockingGet reads the stage task on the calling thread, which here is the dialog's click
        // handler; if there is no stage task, nothing happens.
        StageTask stageTask = DatabaseHelper.getStageTask(taskId).blockingGet();
        if (stageTask != null) {
            try {
                JSONObject jsonObject = new JSONObject(stageTask.getTaskDetails());
                // The task's details are JSON whose appointmentDetails entry is itself JSON text.
                // It is decoded with Gson and given the status update before navigation.
                AppointmentDetails appointmentDetails = new Gson().fromJson(jsonObject.optString("appointmentDetails"), AppointmentDetails.class);
                appointmentDetails.setCurrentStatus("update");
                view.appointmentCancelled(appointmentDetails);
            } catch (JSONException e) {
                view.showError(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkRequisitionForm(long taskId, AppointmentData detail) {
        LabAppointment labAppointment = DatabaseHelper.getLabTask(taskId);
        // A stored form skips the network entirely, so once a form has been found the server is
        // not asked again for this task.
        if (labAppointment != null && labAppointment.isRequisitionFormAvailable()) {
            view.manageRequisitionForm(labAppointment);
        } else {
            view.showProgress();
            interactor.checkRequisitionForm(taskId, detail, new Listener<LabAppointment>() {
                @Override
                public void onNext(LabAppointment labAppointment) {
                    super.onNext(labAppointment);
                    view.hideProgress();
                    view.manageRequisitionForm(labAppointment);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.hideProgress();
                    view.showError(e.getMessage());
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void downloadFile(String url) {
        view.showProgress();
        interactor.downloadFile(url, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean isDownloaded) {
                super.onNext(isDownloaded);
                view.hideProgress();
                // Passes the original URL back, not the boolean, so the view re-checks the local
                // file itself.
                view.onFileDownloadComplete(url);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void showRequisitionForm(String id, String filename) {
        view.showPreviewScreen(id, filename);
    }
}
