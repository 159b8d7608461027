/*
 * Presenter of the photo scan screen. onCreate loads the task, sets the title and reference
 * button, and keeps the image category; onSubmit later passes that category to the interactor with
 * the path. Compression and save results come back through Listeners and are turned into view
 * calls.
 */
package com.teltezo.claimit.presentation.imageupload.category;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import java.io.File;

import org.joda.time.DateTime;

public class CameraPresenterImpl implements CameraContract.Presenter {

    private final CameraContract.View view;
    private final CameraContract.Interactor interactor;
    /**
     * Stays null when the task or its image details are missing, and is then saved as null.
     */
    private TimeTaskImageDetails.ImageCategory category;

    public CameraPresenterImpl(CameraContract.View view, CameraContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onCreate(long taskID) {
        StageTask task = interactor.getTask(taskID);
        // An unknown task leaves the screen untitled and without a reference button.
        if (task == null) return;
        view.setToolbarTitle(task.getTaskTitle());
        TimeTaskImageDetails details = interactor.getImageDetails(task);
        if (details != null) {
            category = details.getImageCategory();
            view.setReferenceImage(details.getRefBUttonTitle(), details.getRefImageUrl());
        }
    }

    @Override
    public void onCapture() {
        view.checkPermission();
    }

    @Override
    public void compressFile(File file) {
        interactor.compressImageFile(file, new Listener<String>() {
            @Override
            public void onNext(String path) {
                super.onNext(path);
                view.onImageCompressed(path);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void onSubmit(long taskID, String path, DateTime dateTime) {
        // Catches both null and empty paths before any progress is shown.
        if (TextUtils.isEmpty(path)) {
            view.showNoImageError();
            return;
        }
        // Both listener branches hide it again.
        view.showProgress();
        interactor.saveImage(taskID, path, category, dateTime, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean saved) {
                super.onNext(saved);
                view.hideProgress();
                // Success closes the screen; the saved flag itself is not checked.
                view.navigateToMainScreen();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                view.showError(e.getMessage());
            }
        });
    }
}
