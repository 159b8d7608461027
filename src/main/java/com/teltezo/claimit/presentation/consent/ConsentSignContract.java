/*
 * Declares the three roles of the signature screen. View lists what the activity can show, and
 * Presenter lists the events it receives along with PDF and mail steps. Interactor's methods fetch
 * task data and save, upload or update signed documents and the sync flag. ConsentSignActivity
 * implements View and calls Presenter.
 */
package com.teltezo.claimit.presentation.consent;

import android.content.Context;
import android.graphics.Bitmap;

import com.itextpdf.text.Document;
import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.SaveSignatureResponse;
import com.teltezo.claimit.framework.api.entity.response.DocumentData;
import com.teltezo.claimit.framework.api.entity.stagetask.TaskDetails;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.io.File;

import okhttp3.MultipartBody;

public interface ConsentSignContract {
    interface View extends IBaseView {
        void requestPermissions();

        void navigate();

        void showError(String error);

        void clearSignature();

        void showSignatureRequired();

        void showPromptEmail(File pdfFile, TaskDetails taskDetails);

        void showMailSuccess(File pdfFile);

        void setStageModel(StageTask stageTask);

        void showProgress(boolean isShow);

        void loadWebViewData(String htmlContent);
    }

    interface Presenter extends IBasePresenter {
        void onClearSignatureClick();

        /**
         * Either taskID or documentData identifies the target, matching the route the activity
         * started on.
         */
        void generatePdfDocument(Context context, String firstname, String lastName,
                                 long taskID, Bitmap signatureBitmap, DocumentData documentData);

        void onDoneClick();

        void signed();

        /**
         * The activity passes true for the email prompt's yes button and false for no.
         */
        void sendMail(File pdfFile, boolean fromOTP);

        /**
         * getDirPath and getFileName together name the temp PDF: createPDF prints to "temp_" plus
         * the file name inside that directory.
         */
        String getDirPath(Context context);

        String getFileName(long id, DocumentData documentData);

        void needToSync(boolean isNeeded);

        void onCreate(long taskID);

        /**
         * The activity calls this only after the temp PDF print has succeeded.
         */
        void generateDocument(Context context, DocumentData documentData, long taskID);
    }

    interface Interactor extends IBaseInteractor {
        TaskDetails getTaskDetails(long taskID);

        String getParticipantID();

        /**
         * The result comes back through the listener rather than as a return value;
         * saveDocumentSign and updateDocument work the same way.
         */
        void saveConsent(Document document, Listener<SaveSignatureResponse> listener, MultipartBody.Part filePart);

        void storeUser(String userID, String participantID);

        void saveDocumentSign(long taskID, File pdfFile, Listener<String> listener);

        void saveCrash(String message);

        StageTask getStageTask(long taskID);

        void updateDocument(File finalFile, DocumentData documentData, Listener<String> listener);

        void addEicContentToPdf(Document document);

        void needToSync(boolean isNeeded);
    }
}
