/*
 * Contract for the signed-documents screen: the presenter turns view requests into interactor
 * calls and pushes the results back to the view. The interactor reports its work through Listener
 * callbacks, covering local signed files, PDF rewriting with the participant ID, downloads and the
 * document task list. getParticipantID is the only interactor call that returns its value
 * directly.
 */
package com.teltezo.claimit.presentation.sign_ecrf;

import android.view.MenuItem;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.response.DocumentContainer;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.io.File;
import java.util.List;

public interface SignedDocContract {
    interface View extends IBaseView {
        void setTaskList(List<DocumentContainer> dataList);

        void showError(String message);

        void showProgress(boolean showProgress);

        void showPreviewScreen(String path, String title);

        void sendMail(String path, String title);

        void printDoc(String path, String title);

        /**
         * The participant ID is added by the presenter, which reads it from the interactor.
         */
        void showPasswordDialog(int adapterPosition, String filePath, String outputPath, String title, String participantID);

        void sendURLMail(String url, String title);

        /**
         * Receives the menu item and list position unchanged from Presenter.downloadFile.
         */
        void onFileDownloadComplete(MenuItem item, int adapterPosition);
    }

    interface Interactor extends IBaseInteractor {
        void getSignedDocs(String path, Listener<List<File>> listener);

        void decryptPDF(String path, String outPath, Listener<String> listener);

        String getParticipantID();

        /**
         * task may be null; in that case the implementation downloads with a null title.
         */
        void downloadFile(String url, StageTask task, Listener<Boolean> listener);

        /**
         * The implementation returns only locally stored tasks when offline, and an empty list
         * when there is no token.
         */
        void getSignedDocsTasks(Listener<List<DocumentContainer>> listener);
    }

    interface Presenter extends IBasePresenter {

        void onCreate();

        void showPreview(String path, String title);

        void sendMail(String path, String title);

        void printDoc(String filePath, String outputPath, String title);

        void showPasswordDialog(int adapterPosition, String filePath, String outputPath, String title);

        void sendUrlMail(String url, String title);

        void downloadFile(String fileURL, StageTask task, MenuItem item, int adapterPosition);

    }

}
