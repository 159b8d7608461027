package com.teltezo.claimit.presentation.password_reset;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.presentation.common.contact.IBaseApIView;

/**
 * Forgotten password: the participant enters the email address and the server sends a reset
 * link.
 */
public interface PasswordResetContract {

    interface View extends IBaseApIView {

        void showSuccess(String message);

        void showInvalidEmailMessage();

        void showError(String error);

        void goBack();
    }

    interface Presenter {

        void onResetPasswordClick(String email);

        void onLoginNowClick();
    }

    interface Interactor extends IBaseInteractor {

        /**
         * The listener receives the server's JSON reply.
         */
        void resetPassword(String email, Listener<String> listener);
    }
}
