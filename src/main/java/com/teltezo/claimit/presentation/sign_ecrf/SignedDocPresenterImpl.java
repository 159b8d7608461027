/*
 * Presenter for the signed-documents screen. It passes preview, mail, URL mail and password-dialog
 * requests straight to the view, and wraps the interactor's asynchronous calls in a progress
 * indicator. Each long operation shows progress first and hides it in both the success and error
 * callbacks, so progress ends however the call finishes.
 */
package com.teltezo.claimit.presentation.sign_ecrf;

import android.view.MenuItem;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.response.DocumentContainer;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import java.util.List;

public class SignedDocPresenterImpl implements SignedDocContract.Presenter {
    private final SignedDocContract.View view;
    private final SignedDocContract.Interactor interactor;

    public SignedDocPresenterImpl(SignedDocContract.View view, SignedDocContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate() {
        // Progress stays visible until a callback arrives; on error the current list is kept and
        // only the stack trace is printed.
        view.showProgress(true);
        interactor.getSignedDocsTasks(new Listener<List<DocumentContainer>>() {
            @Override
            public void onNext(List<DocumentContainer> s) {
                super.onNext(s);
                view.showProgress(false);
                view.setTaskList(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showProgress(false);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void showPreview(String path, String title) {
        view.showPreviewScreen(path, title);
    }

    @Override
    public void sendMail(String path, String title) {
        view.sendMail(path, title);
    }

    @Override
    public void printDoc(String filePath, String outputPath, String title) {
        // On success the view prints the path the interactor returns, which is outputPath; on
        // error it shows the exception message.
        view.showProgress(true);
        interactor.decryptPDF(filePath, outputPath, new Listener<String>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.showError(t.getMessage());
                view.showProgress(false);
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.showProgress(false);
                view.printDoc(s, title);
            }
        });
    }

    @Override
    public void showPasswordDialog(int adapterPosition, String filePath, String outputPath, String title) {
        // Adds the participant ID, read directly from the interactor, to the request.
        view.showPasswordDialog(adapterPosition, filePath, outputPath, title, interactor.getParticipantID());
    }

    @Override
    public void sendUrlMail(String url, String title) {
        view.sendURLMail(url, title);
    }

    @Override
    public void downloadFile(String fileURL, StageTask task, MenuItem item, int adapterPosition) {
        view.showProgress(true);
        // onFileDownloadComplete runs for both true and false results; only an error from the
        // stream reaches showError.
        interactor.downloadFile(fileURL, task, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean s) {
                super.onNext(s);
                view.showProgress(false);
                view.onFileDownloadComplete(item, adapterPosition);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.showError(t.getMessage());
                view.showProgress(false);
            }
        });
    }
}
