package com.teltezo.claimit.presentation.requisition;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;

import java.util.List;

/**
 * Requisition form screen: lists the lab appointments that carry a requisition form and opens the
 * form, downloading it first when it is not on the device yet.
 */
public interface RequisitionContract {

    interface View {
        void showProgress();

        void hideProgress();

        void showError(String errorMessage);

        void onFileDownloadComplete(String url);

        void showAppointments(List<LabAppointment> appointmentList);

        void showPreviewScreen(String path, String filename);
    }

    interface Presenter {
        void onCreate();

        void downloadFile(String url);

        void showRequisitionForm(String filename, String filePath);
    }

    interface Interactor extends IBaseInteractor {
        void fetchRequisitionForm(Listener<List<LabAppointment>> listener);

        void downloadFile(String url, Listener<Boolean> listener);
    }
}
