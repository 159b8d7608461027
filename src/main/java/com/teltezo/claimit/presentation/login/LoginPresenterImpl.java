/*
 * Drives the login screen. On start it checks the app version, waits two seconds, and then routes
 * to the passcode screen, the main screen, or the password form depending on the first-time flag,
 * login state and session age. A password submit is validated locally, sent through the
 * interactor, and any failure is mapped to a view error. The view and interactor are injected once
 * and shared by every callback.
 */
package com.teltezo.claimit.presentation.login;

import android.text.TextUtils;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.BaseError;
import com.teltezo.claimit.framework.api.ClaimItErrorHandler;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.api.entity.Response;
import com.teltezo.claimit.framework.api.entity.Token;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginPresenterImpl implements LoginContract.Presenter {

  private LoginContract.View view;
  private LoginContract.Interactor interactor;

  LoginPresenterImpl(LoginContract.View view, LoginContract.Interactor interactor) {
    this.view = view;
    this.interactor = interactor;
  }

  @Override
  public void loginBtnClicked(String password) {
    // Checks run in order: an empty password is shown as unauthorized, then a trimmed length under
    // 6 gives a length error. For example, "  abc  " trims to 3 characters, while the untrimmed
    // text is what gets sent.
    if (TextUtils.isEmpty(password)) {
      view.showErrorUnauthorized();
    } else if (password.trim().length() < 6) {
      view.showPasswordLengthError();
    } else {
      view.showProgressBar();
      // The button is disabled during the request and enabled again only on failure, because
      // success navigates away.
      view.enableLoginBtn(false);
      interactor.loginUser(password, new Listener<Response<Token>>() {
        @Override
        public void onError(Throwable t) {
          super.onError(t);
          t.printStackTrace();
          view.hideProgressBar();
          view.enableLoginBtn(true);
          BaseError error = ClaimItErrorHandler.handleThrowable(t);
          // Timeout and Unknown errors share the generic message, and Api errors are shown as
          // unauthorized.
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
        public void onNext(Response<Token> response) {
          super.onNext(response);
          view.hideProgressBar();
          // A success marks data for sync and starts the session clock before navigating.
          if (response.isStatus()) {
            interactor.setNeedToSync(true);
            interactor.saveTimeout();
            view.navigateToMainScreen();
          } else {
            view.enableLoginBtn(true);
            view.showError(response.getErrors());
          }

        }
      });

    }
  }


  @Override
  public void setTimer() {
    // doOnComplete runs after the two-second delay, on the main thread because of observeOn.
    Completable.complete()
            .delay(2l, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(() -> {
              // Routing is checked in order: a first-time user goes to the passcode screen, a
              // logged-in user has the session checked, and anyone else gets the password form.
              if (interactor.isUserFirstTime())
                view.navigateToLoginPassCode();
              else if (interactor.isUserLoggedIn()) {


                long lastLoggedIn = interactor.getTimeout();
                interactor.setNeedToSync(true);

                interactor.setUpdateAPICalled(true);

                // A stored value of 0 means no session timestamp, so the main screen opens
                // directly. Otherwise the age is measured in seconds and compared with the offset.
                // For example, stored 1,000,000 ms is 1000 s and now 1,300,000 ms is 1300 s, a
                // difference of 300; with an offset of 600 the session has not timed out. abs also
                // covers a clock set backwards.
                if (lastLoggedIn != 0l) {
                  long now = System.currentTimeMillis();
                  long lastLoggedInSec = TimeUnit.MILLISECONDS.toSeconds(interactor.getTimeout());
                  long diff = Math.abs(TimeUnit.MILLISECONDS.toSeconds(now) - lastLoggedInSec);

                  boolean timeOutReached = diff > interactor.getTimeoutOffset();
                  if (!timeOutReached && !interactor.isSessionTimeOut())
                    view.navigateToMainScreen();
                  else {
                    interactor.logout();
                    navToLogin();
                  }
                } else
                  view.navigateToMainScreen();


              } else {
                navToLogin();
              }
            })
            .subscribe();
  }

  /**
   * Fills in the PIN and the fingerprint option before showing flipper child 1, the password form.
   */
  private void navToLogin() {
    view.setParticipateID(interactor.getParticipantID());
    view.initFingerPrint(interactor.isEnableFingerPrintAuth());
    view.setViewFlipperChild(1);
  }

  @Override
  public void forgotPasswordBtnClicked() {
    view.navigateToPasswordResetActivity();
  }

  @Override
  public void onFingerPrintLogin() {
    // Resends the stored password through the same validation and login path.
    loginBtnClicked(interactor.getUser().getPassword());
  }

  @Override
  public HelpDeskModel getHelpDeskModel(String type) {
    return interactor.getHelpDeskModel(type);
  }

  @Override
  public void checkAppVersion() {
    view.showProgressBar();
    interactor.checkVersion(new Listener<Boolean>() {
      @Override
      public void onNext(Boolean isUpdateAvailable) {
        super.onNext(isUpdateAvailable);
        view.hideProgressBar();
        if (isUpdateAvailable)
          view.showForceUpdateDialog();
        else
          setTimer();
      }

      // When the request fails, the last saved force-update flag decides whether to block or
      // continue.
      @Override
      public void onError(Throwable t) {
        super.onError(t);
        view.hideProgressBar();
        if (interactor.needToForceUpdate()) {
          view.showForceUpdateDialog();
        } else {
          setTimer();
        }
      }
    });
  }


}
