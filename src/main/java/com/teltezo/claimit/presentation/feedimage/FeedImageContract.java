package com.teltezo.claimit.presentation.feedimage;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

/**
 * Ties the feed image screen (initials and one cropped photo per submission) to its presenter and
 * interactor.
 */
public interface FeedImageContract {

    interface View extends IBaseView {

        /**
         * info may hold HTML.
         */
        void setInfo(String info, String buttonText, String title);

        void checkForPermission();

        void showError(String msg);

        void navigateToDashboard();

        void showProgress();

        void hideProgress();
    }

    interface Presenter extends IBasePresenter {

        void onCreate(long taskID);

        void openCamera();

        void onSubmit(long taskID, String entryBy, String path);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Uploads the photo, stores the log and updates the task; answers on the main thread.
         */
        void onSubmit(long taskID, String entryBy, String path, Listener<Boolean> voidListener);
    }
}
