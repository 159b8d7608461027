/*
 * Declares the three roles of the appointment details screen and how they call each other. The
 * view forwards user actions to the presenter, and the presenter either answers at once or asks
 * the interactor. The interactor reports background results through a Listener, and the presenter
 * turns them back into view calls such as manageRequisitionForm, showError or
 * onFileDownloadComplete.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.changeappointment;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

public interface ChangeAppointmentContract {

    interface Interactor extends IBaseInteractor
    {
        /**
         * Delivers the stored lab appointment for the local task id, refreshed from the server's
         * answer.
         */
        void checkRequisitionForm(long taskId, AppointmentData appointmentData, Listener<LabAppointment> subscriber);

        void downloadFile(String path, Listener<Boolean> subscriber);
    }

    interface Presenter extends IBasePresenter
    {
        void cancelAppointment(long taskId, AppointmentData appointmentData);

        void checkRequisitionForm(long taskId, AppointmentData appointmentData);

        void downloadFile(String url);

        void showRequisitionForm(String id, String filename);
    }

    interface View extends IBaseView
    {
        void appointmentCancelled(AppointmentDetails appointmentDetails);

        void showError(String s);

        void manageRequisitionForm(LabAppointment labAppointment);

        void showProgress();

        void hideProgress();

        void showPreviewScreen(String id, String filename);

        void onFileDownloadComplete(String fileUrl);
    }

}
