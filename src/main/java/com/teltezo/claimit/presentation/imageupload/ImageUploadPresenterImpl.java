/*
 * Coordinates the image-upload screen between its view and interactor. onCreate loads the stage
 * task, parses its JSON details to set the category and title, and then requests the stored upload
 * list. Saving an image chains into finishTask, and the task's completed flag then decides whether
 * the screen navigates to the main screen or starts a sync and refreshes its list. Compression
 * results and every error are passed back to the view. The task is cached in a field that getTask
 * or onCreate fills with a blocking database read on the caller's thread.
 */
package com.teltezo.claimit.presentation.imageupload;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.ImageUpload;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

public class ImageUploadPresenterImpl implements ImageUploadContract.Presenter {

    private final ImageUploadContract.View view;
    private final ImageUploadContract.Interactor interactor;

    /**
     * Cached stage task; getTask always overwrites it, while onCreate loads it only when it is
     * still null.
     */
    private StageTask task;

    public ImageUploadPresenterImpl(ImageUploadContract.View view, ImageUploadContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onAddImage() {
        view.checkPermission();
    }

    @Override
    public void getTask(long taskId) {
        // Blocks the calling thread until the task has been read.
        task = DatabaseHelper.getStageTask(taskId).blockingGet();
    }

    @Override
    public void setNeedToSync(boolean needToSync) {
        interactor.setNeedToSync(needToSync);
    }

    @Override
    public void setNeedToCallUpdateAPI(boolean needToCallUpdateAPI) {
        interactor.setNeedToCallUpdateAPI(needToCallUpdateAPI);
    }

    @Override
    public void onCreate(long taskID) {
        // Skips the read when getTask has already filled the cache, so a prior getTask call saves
        // a second database query.
        if (null == task) {
            task = DatabaseHelper.getStageTask(taskID).blockingGet();
        }
        // The task's details are stored as JSON; their image details supply both the category
        // shown and the argument for fetchUploadList.
        TimeTaskDetails details = new Gson().fromJson(task.getTaskDetails(), TimeTaskDetails.class);
        view.setCategory(details.getImageDetails().getImageCategory());
        view.setToolbarTitle(task.getTaskTitle());
        interactor.fetchUploadList(details.getImageDetails(), new Listener<List<ImageUpload>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(List<ImageUpload> imageUploads) {
                super.onNext(imageUploads);
                // Both calls receive the same list, so an empty result shows the empty message
                // alongside an empty list.
                view.showEmptyListMsg(imageUploads.isEmpty());
                view.showData(imageUploads);
            }
        });
    }

    @Override
    public void onTapImage(ImageUpload item) {
        view.showImagePopup(item);
    }

    @Override
    public void saveImage(long taskID, String filePath, TimeTaskImageDetails.ImageCategory category, DateTime endTime) {
        // finishTask runs only after the insert emits its id, so a failed insert never updates the
        // task and only shows the error.
        interactor.saveImage(filePath, category, taskID, new Listener<Long>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                finishTask(taskID, endTime);
            }
        });
    }

    @Override
    public void finishTask(long taskId, DateTime endTime) {
        interactor.updateTask(taskId, endTime, new Listener<Boolean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(Boolean isComplete) {
                super.onNext(isComplete);
                // For example, if the update completes the task, updateTask emits true and the
                // screen leaves; on false the view syncs and reloads its list.
                if (isComplete)
                    view.navigateToMainScreen();
                else {
                    view.startSync();
                    view.updateList();
                }

            }
        });

    }

    @Override
    public void compressFile(File imageFile) {
        interactor.compressImageFile(imageFile, new Listener<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Hands the compressed file's path to the view.
                view.onImageCompressed(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError(e.getMessage());
            }
        });
    }

}
