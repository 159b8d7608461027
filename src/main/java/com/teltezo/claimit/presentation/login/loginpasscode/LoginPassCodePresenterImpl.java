/*
 * Drives the passcode screen. Submitting a pin clears the local stage and task tables, validates
 * the pin and remembers whether this is the first login. onLogin checks the password fields
 * against rules that depend on that flag, then logs in and then fetches trial data. After trial
 * data arrives, it saves the session flags and navigates to the main screen. handelError maps
 * failures to view messages.
 */
package com.teltezo.claimit.presentation.login.loginpasscode;

import android.location.Location;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.BaseError;
import com.teltezo.claimit.framework.api.ClaimItErrorHandler;
import com.teltezo.claimit.framework.api.entity.Response;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;

public class LoginPassCodePresenterImpl implements LoginPassCodeContract.Presenter {

    private LoginPassCodeContract.View view;
    private LoginPassCodeContract.Interactor interactor;
    /**
     * Defaults to false until a successful pin validation sets it; onEnterPassword and onLogin
     * read it.
     */
    private boolean isFirstTime;

    /**
     * constructor of main presenter
     *
     * @param view       passCodeView created in activity
     * @param interactor interactor created during module injection
     */
    public LoginPassCodePresenterImpl(LoginPassCodeContract.View view, LoginPassCodeContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    @Override
    public void onPinSubmit(String pin) {
        view.showProgress();
        // Clears stage and task rows before validating, even if validation later fails, so that
        // the trial data inserted after login starts from empty tables.
        Delete.tables(StageTask.class, Task.class);
        interactor.pinValidation(pin, new Listener<Response<User>>() {
            @Override
            public void onNext(Response<User> response) {
                view.hideProgressBar();
                super.onNext(response);
                if (response.isStatus()) {
                    isFirstTime = response.getData().isFirstLogin();
                    view.showSuccessView(LoginPassCodePresenterImpl.this.isFirstTime);
                } else {
                    view.showFailView();
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                handelError(error);
                view.hideProgressBar();
                view.showFailView();
            }
        });
    }

    @Override
    public void onEnterPassword() {
        view.showConfirmPasswordView(isFirstTime);
    }

    @Override
    public void onTryAgain() {
        view.clearPinValue();
        view.showPinView();
    }

    @Override
    public void onLogin(String pin, String newPassword, String reEnterPassword) {
        // On first login both fields are required, the trimmed password needs at least 6
        // characters, and the two entries must match exactly. For example, "abc12" gives a length
        // error and "abcdef" with "abcdeg" gives a match error. On later logins only the first
        // field is checked. The untrimmed value is what gets sent.
        if (isFirstTime) {
            if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(reEnterPassword)) {
                if (newPassword.trim().length() < 6) {
                    view.showPasswordLengthError();
                } else if (!newPassword.equals(reEnterPassword)) {
                    view.showPasswordMatchError();
                } else {
                    onLogin(pin, newPassword);
                }

            } else {
                view.showFieldError();
            }
        } else {
            if (TextUtils.isEmpty(newPassword)) {
                view.showFieldError();
            } else {
                if (newPassword.trim().length() < 6) {
                    view.showPasswordLengthError();
                } else {
                    onLogin(pin, newPassword);
                }
            }
        }
    }

    /**
     * The login button is disabled during the request and re-enabled on both success and error.
     */
    private void onLogin(String pin, String newPassword) {
        view.showProgressBar();
        view.setLoginButton(false);
        interactor.loginUser(pin, newPassword, new Listener<Response<Token>>() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                view.hideProgressBar();
                view.setLoginButton(true);
                handelError(error);
            }

            @Override
            public void onNext(Response<Token> response) {
                super.onNext(response);
                view.hideProgressBar();
                view.setLoginButton(true);
                if (response.isStatus()) {
                    getTrialData();
                } else {
                    view.showError(response.getErrors());
                }

            }
        });
    }
    /**
     * onNext saves the flags and navigates for both true and false results; only an error keeps
     * the user on this screen.
     */
    private void getTrialData() {
        view.showProgressBar();
        view.setLoginButton(false);
        interactor.getTrialData(new Listener<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                view.hideProgressBar();
                interactor.saveUserFirstTime(false);
                interactor.saveTimeout();
                interactor.setNeedToSync(true);
                interactor.checkForHotFlashTask(true);
                view.navToMainScreen();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                view.hideProgressBar();
                handelError(error);
            }
        });

    }

    /**
     * Timeout and Unknown both show the generic message, Network asks the user to check the
     * connection, and Api shows the unauthorized message.
     */
    private void handelError(Throwable e) {
        e.printStackTrace();
        BaseError error = ClaimItErrorHandler.handleThrowable(e);
        switch (error.getType()) {
            case Timeout:
                view.showErrorSomethingWentWrong();
                break;
            case Network:
                view.showErrorCheckNetwork();
                break;
            case Api:
                view.showErrorUnauthorized();
                break;
            case Unknown:
                view.showErrorSomethingWentWrong();
                break;
        }
    }

    @Override
    public void onCreate() {
        view.initFingerprint();
    }

    @Override
    public void saveFingerPrint() {
        interactor.saveFingerPrint(true);
    }

    @Override
    public void getCurrentLocation() {
        view.requestForLocationPermission();
    }

    @Override
    public void getFetchLocation() {
        view.fetchLocation();
    }

    @Override
    public void storeLocation(Location location) {
        interactor.storeLocation(location);
    }

    @Override
    public void storeAddress(String address) {
        interactor.saveAddress(address);
    }

}
