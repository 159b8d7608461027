package com.teltezo.claimit.presentation.changepassword;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.presentation.common.contact.IBaseApIView;

/**
 * Change-password form of the profile screen: the presenter validates the three fields and the
 * interactor sends the change to the server.
 */
public interface ChangePasswordContract {

    interface View extends IBaseApIView {
        void showProgress();

        void hideProgress();

        void showFieldError();

        void showPasswordLengthError();

        void showPasswordMatchError();

        void setUpdateButton(boolean enabled);

        void showError(String error);

        void showSuccess(String message);

        void showErrorUnauthorized();
    }

    interface Presenter {
        void updatePassword(String oldPwd, String newPwd, String confirmPwd);

        boolean isStudyCoordinator();
    }

    interface Interactor extends IBaseInteractor {
        /**
         * The listener gets the server's raw JSON reply: {"status", "message"} or {"status",
         * "errors": [{"message"}]}.
         */
        void updatePassword(String oldPwd, String newPwd, String confirmPwd, Listener<String> listener);

        boolean isStudyCoordinatorVisible();
    }
}
