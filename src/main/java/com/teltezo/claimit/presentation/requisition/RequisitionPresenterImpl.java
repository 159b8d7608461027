/*
 * Mediates between RequisitionView and the interactor. Each request shows the progress bar, and
 * the listener callbacks hide it and pass the data, an error message or a completed download back
 * to the view. Showing a form makes no interactor call and goes straight to the view's preview
 * screen.
 */
package com.teltezo.claimit.presentation.requisition;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;

import java.util.List;

public class RequisitionPresenterImpl implements RequisitionContract.Presenter {

    private final RequisitionContract.View view;
    private final RequisitionContract.Interactor interactor;

    public RequisitionPresenterImpl(RequisitionContract.View view, RequisitionContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate() {

        view.showProgress();
        // onNext hides progress before rendering, so the list replaces the spinner. On failure,
        // the throwable's message is shown in a snackbar.
        interactor.fetchRequisitionForm(new Listener<List<LabAppointment>>() {
            @Override
            public void onNext(List<LabAppointment> labAppointments) {
                super.onNext(labAppointments);
                view.hideProgress();
                view.showAppointments(labAppointments);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                view.hideProgress();
                view.showError(throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void downloadFile(String url) {
        view.showProgress();
        // Progress stays visible until either callback runs. Only a true result reports
        // completion, which lets the view open the file.
        interactor.downloadFile(url, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                view.hideProgress();
                // a failed download would otherwise trigger the same download again
                if (Boolean.TRUE.equals(result)) {
                    view.onFileDownloadComplete(url);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                view.showError(throwable.getMessage());
                view.hideProgress();
            }
        });
    }

    @Override
    public void showRequisitionForm(String filename, String filePath) {
        view.showPreviewScreen(filename, filePath);
    }
}
