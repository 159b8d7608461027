package com.teltezo.claimit.presentation.imageupload.category;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.io.File;

import org.joda.time.DateTime;

/**
 * Ties the photo scan screen (one photo of the task's image category, taken and submitted at once,
 * with no timeline) to its presenter and interactor.
 */
public interface CameraContract {

    interface View extends IBaseView {

        void setToolbarTitle(String title);

        /**
         * buttonTitle opens the reference picture at url; both may be empty.
         */
        void setReferenceImage(String buttonTitle, String url);

        void checkPermission();

        void onImageCompressed(String filePath);

        void showError(String message);

        void showNoImageError();

        void navigateToMainScreen();

        void showProgress();

        void hideProgress();
    }

    interface Presenter extends IBasePresenter {

        void onCreate(long taskID);

        void onCapture();

        void compressFile(File file);

        /**
         * path is the compressed photo as a file URI string; without one nothing is saved.
         */
        void onSubmit(long taskID, String path, DateTime dateTime);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Blocking read of the task.
         */
        StageTask getTask(long taskID);

        /**
         * The task's image details parsed from its JSON details, null when absent.
         */
        TimeTaskImageDetails getImageDetails(StageTask task);

        void compressImageFile(File file, Listener<String> listener);

        /**
         * Stores the photo for the task, updates the task and asks for a sync; answers on the main
         * thread.
         */
        void saveImage(long taskID, String path, TimeTaskImageDetails.ImageCategory category, DateTime dateTime,
                       Listener<Boolean> listener);
    }
}
