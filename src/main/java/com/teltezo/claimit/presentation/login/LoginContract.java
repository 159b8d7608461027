package com.teltezo.claimit.presentation.login;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.ErrorObj;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.api.entity.Response;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;

import java.util.List;

/**
 * The launcher screen: a splash while the app version is checked, then the start screen chosen
 * from the stored state (participant ID entry, the main screen, or the password login).
 */
public interface LoginContract {

    interface View {

        void showProgressBar();

        void hideProgressBar();

        void enableLoginBtn(boolean enable);

        /**
         * 0 shows the splash, 1 the password login.
         */
        void setViewFlipperChild(int child);

        void setParticipateID(String participantID);

        void initFingerPrint(boolean enabled);

        void navigateToLoginPassCode();

        void navigateToMainScreen();

        void navigateToPasswordResetActivity();

        void showForceUpdateDialog();

        void showPasswordLengthError();

        void showErrorUnauthorized();

        void showErrorCheckNetwork();

        void showErrorSomethingWentWrong();

        void showError(List<ErrorObj> errors);
    }

    interface Presenter {

        /**
         * Asks the server for the newest version, then starts the splash timer unless an update
         * is required.
         */
        void checkAppVersion();

        void setTimer();

        void loginBtnClicked(String password);

        void onFingerPrintLogin();

        void forgotPasswordBtnClicked();

        HelpDeskModel getHelpDeskModel(String type);
    }

    interface Interactor extends IBaseInteractor {

        void loginUser(String otp, Listener<Response<Token>> listener);

        void onOfflineLogin(String otp, Listener<Boolean> listener);

        void checkVersion(Listener<Boolean> listener);

        boolean needToForceUpdate();

        boolean isUserLoggedIn();

        boolean isUserFirstTime();

        boolean isSessionTimeOut();

        boolean isEnableFingerPrintAuth();

        boolean isAllowOfflineLogin();

        boolean isNetworkAvailable();

        String getParticipantID();

        User getUser();

        Token getToken();

        HelpDeskModel getHelpDeskModel(String type);

        long getTimeout();

        long getTimeoutOffset();

        void saveTimeout();

        void logout();

        void setNeedToSync(boolean value);

        void setUpdateAPICalled(boolean yes);
    }
}
