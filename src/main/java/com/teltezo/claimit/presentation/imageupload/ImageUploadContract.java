/*
 * Declares the three roles of the image upload timeline screen. The view shows the stored uploads,
 * messages and toolbar. The presenter turns taps, task loading and finished captures into work.
 * The interactor stores images, updates the task, compresses files and sets the sync flags.
 * Results flow back from the interactor through Listener callbacks to the presenter, which then
 * drives the view.
 */
package com.teltezo.claimit.presentation.imageupload;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.ImageUpload;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Ties the image upload timeline screen (the photos taken so far for a category, and adding one) to
 * its presenter and interactor.
 */
public interface ImageUploadContract {

    /**
     * Screen side; every method is a one-way command with no return value.
     */
    interface View extends IBaseView {

        void checkPermission();

        void navigateToMainScreen();

        void onImageCompressed(String compressedFile);

        void setToolbarTitle(String title);

        void setCategory(TimeTaskImageDetails.ImageCategory category);

        void showData(List<ImageUpload> imageUploads);

        void showEmptyListMsg(boolean b);

        void showError(String error);

        void showImagePopup(ImageUpload imageUpload);

        void startSync();

        void updateList();
    }

    /**
     * Entry points called by the view; task setup goes through onCreate or getTask with the task
     * id.
     */
    interface Presenter extends IBasePresenter {

        void onAddImage();

        void getTask(long taskId);

        void setNeedToSync(boolean needToSync);

        void setNeedToCallUpdateAPI(boolean needToCallUpdateAPI);

        void onCreate(long taskID);

        void onTapImage(ImageUpload item);

        void saveImage(long taskID, String filePath, TimeTaskImageDetails.ImageCategory category, DateTime endTime);

        void finishTask(long taskId, DateTime endTime);

        void compressFile(File imageFile);
    }

    /**
     * Each call that yields data hands it to a Listener instead of returning it.
     */
    interface Interactor extends IBaseInteractor {

        void fetchUploadList(TimeTaskImageDetails details, Listener<List<ImageUpload>> listener);

        void saveImage(String filename, TimeTaskImageDetails.ImageCategory category, long taskID, Listener<Long> listener);

        /**
         * Emits whether the task is completed after the update.
         */
        void updateTask(long taskId, DateTime dateTime, Listener<Boolean> listener);

        void compressImageFile(File file, Listener<String> listener);

        void setNeedToSync(boolean needToSync);

        void setNeedToCallUpdateAPI(boolean needToCallUpdateAPI);
    }
}
