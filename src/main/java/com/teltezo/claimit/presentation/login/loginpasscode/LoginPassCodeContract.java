/*
 * Declares the three roles of the login-by-code screen as nested interfaces. View only receives
 * display and navigation commands. Presenter takes the user's input and the location callbacks.
 * Interactor does the data work. Interactor calls that deliver a result do so through Listener
 * callbacks: a Response of User for pinValidation, a Response of Token for loginUser and a Boolean
 * for getTrialData. Its save, set, check and store methods return nothing.
 */
package com.teltezo.claimit.presentation.login.loginpasscode;

import android.location.Location;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.ErrorObj;
import com.teltezo.claimit.framework.api.entity.Response;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;

import java.util.List;

/**
 * First start: the participant enters the participant ID, then sets a password (or enters it
 * when the ID has logged in before), and the trial data is loaded.
 */
public interface LoginPassCodeContract {

    /**
     * Every method here returns void and most take no argument, so the view gets commands only;
     * showSuccessView and showConfirmPasswordView carry a first-time flag through to it.
     */
    interface View {

        void initFingerprint();

        void showProgress();

        void showProgressBar();

        void hideProgressBar();

        void showPinView();

        void clearPinValue();

        void showSuccessView(boolean isFirstTime);

        void showFailView();

        void showConfirmPasswordView(boolean isFirstTime);

        void setLoginButton(boolean enable);

        void showFieldError();

        void showPasswordLengthError();

        void showPasswordMatchError();

        void showErrorUnauthorized();

        void showErrorCheckNetwork();

        void showErrorSomethingWentWrong();

        void showError(List<ErrorObj> errors);

        void navToMainScreen();

        void requestForLocationPermission();

        void fetchLocation();
    }

    interface Presenter {

        void onCreate();

        void onPinSubmit(String pin);

        void onTryAgain();

        void onEnterPassword();

        /**
         * Receives the pin together with both password fields as raw strings; any comparison of
         * newPassword with reEnterPassword is left to the implementing class.
         */
        void onLogin(String pin, String newPassword, String reEnterPassword);

        void saveFingerPrint();

        void getCurrentLocation();

        void getFetchLocation();

        void storeLocation(Location location);

        void storeAddress(String address);
    }

    /**
     * Interactor's storeLocation and saveAddress take the same argument types as Presenter's
     * storeLocation and storeAddress.
     */
    interface Interactor extends IBaseInteractor {

        void pinValidation(String pinValue, Listener<Response<User>> listener);

        void saveParticipateID(String pin);

        void loginUser(String pCode, String pin, Listener<Response<Token>> listener);

        void getTrialData(Listener<Boolean> listener);

        void saveTimeout();

        void saveFingerPrint(boolean isSuccess);

        void saveUserFirstTime(boolean isFirstTime);

        void setNeedToSync(boolean isNeedToSync);

        void checkForHotFlashTask(boolean isChecked);

        void storeLocation(Location location);

        void saveAddress(String address);
    }
}
