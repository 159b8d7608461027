package com.teltezo.claimit.presentation.imageupload.newimage;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.imageuploadtask.ImageType;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Ties the new stool image screen (the photo, its classification from the task's chart, and the
 * task's popups) to its presenter and interactor.
 */
public interface NewImageContract {

    interface View extends IBaseView {

        void checkPermission();

        void navigateToImageList();

        void navigateToMainScreen();

        void onImageCompressed(String filePath);

        /**
         * refImageUrl is the chart picture the button opens.
         */
        void setChartButtonTitle(String title, String refImageUrl);

        void setDescription(String description);

        void showData(List<ImageType> imageTypes);

        void showError(String message);

        void showImageReplaceDialog();

        /**
         * Shows the popups in turn; the view finishes the task after the last one.
         */
        void showPopups(List<PopupModel> popups);

        void showSelectTypeError();
    }

    interface Presenter extends IBasePresenter {

        void onImageClick();

        void onReplaceImage();

        void fetchImageType(long taskID);

        void onSubmit(String path, String name, long task_id, DateTime scheduledDate);

        void saveImage(String path, String name, long task_id, DateTime scheduledDate);

        void finishTask(long id, String path, String name, boolean isFlagged, DateTime scheduledDate);

        void onImageCompress(File file);

        void setNeedToSync(boolean needToSync);
    }

    interface Interactor extends IBaseInteractor {

        void fetchImageType(long task_id, Listener<TimeTaskImageDetails> listener);

        void saveImage(String path, String name, long task_id, Listener<Long> listener);

        /**
         * Blocking read of the task's popups; null when the task has none.
         */
        List<PopupModel> fetchPopups(long task_id);

        /**
         * Stores the upload and updates the task; emits whether the task is now completed.
         */
        void updateTask(long id, String path, String sliderLabel, boolean isFlagged, DateTime scheduledDate,
                        Listener<Boolean> listener);

        void onImageCompress(File file, Listener<String> listener);

        void setNeedToSync(boolean needToSync);
    }
}
