/*
 * The launcher screen's view: it binds the layout, passes button taps and fingerprint results to
 * the presenter, and carries out the presenter's calls by switching the flipper, showing errors or
 * starting another screen. onCreate sets everything going by asking the presenter to check the app
 * version, after which the presenter decides what is shown. Fingerprint login is set up only when
 * initFingerPrint is called with true on API 23 or later; the helper it creates is kept in a field
 * so onDestroy can stop its listening.
 */
package com.teltezo.claimit.presentation.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.ErrorObj;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintHandler;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintHelper;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeActivity;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.password_reset.PasswordResetActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * The launcher screen. Shows the splash while the app version is checked, then goes to the
 * participant ID entry (first start), the main screen (session still open) or the password login.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * Filled by the LoginModule subcomponent in injectView; onCreate calls it straight away, so it
     * has to be injected by then.
     */
    @Inject
    LoginContract.Presenter presenter;

    /**
     * Besides switching between splash and login, this flipper is the anchor of every Snackbar on
     * this screen.
     */
    @BindView(R.id.loginVF)
    ViewFlipper mLoginVF;
    @BindView(R.id.splashPB)
    ProgressBar mSplashPB;
    @BindView(R.id.participantIdTV)
    TextView mParticipantIdTV;
    @BindView(R.id.passwordTIL)
    TextInputLayout mPasswordTIL;
    @BindView(R.id.passwordET)
    EditText mPasswordET;
    @BindView(R.id.loginBTN)
    Button mLoginBTN;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.fingerprintTV)
    TextView mFingerprintTV;

    /**
     * Stays null unless initFingerPrint ran with fingerprint login on and API 23 or later, which
     * is why onDestroy checks it.
     */
    private FingerprintHelper fingerprintHelper;

    @Override
    protected void injectView() {
        App.getAppComponent().plus(new LoginModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView so the @BindView fields find their views, and has
        // to come before the presenter call, which may already update those views.
        ButterKnife.bind(this);
        presenter.checkAppVersion();
    }

    @Override
    protected void onDestroy() {
        // The version check matches initFingerPrint, which only creates the helper on API 23 or
        // later; stopping here releases the sensor when the screen goes away.
        if (fingerprintHelper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintHelper.stopListening();
        }
        super.onDestroy();
    }

    @OnClick(R.id.loginBTN)
    void onLoginClick() {
        // The previous error is cleared before the presenter checks the new password, so an old
        // message does not remain after a passing attempt.
        mPasswordTIL.setError(null);
        presenter.loginBtnClicked(mPasswordET.getText().toString());
    }

    @OnClick(R.id.forgotPasswordBTN)
    void onForgotPasswordClick() {
        presenter.forgotPasswordBtnClicked();
    }

    @Override
    public void showProgressBar() {
        // Both spinners are switched together, one on the splash child and one on the login child,
        // so progress shows whichever child is displayed.
        mSplashPB.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // INVISIBLE keeps the splash spinner's space in the layout, while the login spinner is
        // removed with GONE.
        mSplashPB.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void enableLoginBtn(boolean enable) {
        mLoginBTN.setEnabled(enable);
    }

    @Override
    public void setViewFlipperChild(int child) {
        mLoginVF.setDisplayedChild(child);
    }

    @Override
    public void setParticipateID(String participantID) {
        mParticipantIdTV.setText(getString(R.string.login_participant_id, participantID));
    }

    /**
     * With fingerprint login on and a usable sensor, a recognized finger logs in with the stored
     * password.
     */
    @Override
    public void initFingerPrint(boolean enabled) {
        // Hidden first, so the prompt only appears once the helper reports a usable sensor.
        mFingerprintTV.setVisibility(View.GONE);
        if (!enabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        fingerprintHelper = new FingerprintHelper(this);
        fingerprintHelper.setCallBack(new FingerprintHelper.Callback() {
            @Override
            public void success() {
                // On success the prompt is shown and listening starts at once, without any extra
                // tap.
                mFingerprintTV.setVisibility(View.VISIBLE);
                startListenFingerPrint();
            }

            @Override
            public void failed(String error) {
                mFingerprintTV.setVisibility(View.GONE);
            }
        });
        fingerprintHelper.initFingerPrint();
    }

    private void startListenFingerPrint() {
        // Only reached from the helper's success callback, so fingerprintHelper is already set;
        // the version check is kept for the fingerprint API calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        fingerprintHelper.startListening(new FingerprintHandler.FingerprintCallBack() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // An error hides the prompt and nothing here starts listening again.
                mFingerprintTV.setVisibility(View.GONE);
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that was not recognized only shows a short message; the prompt stays
                // visible.
                Snackbar.make(mLoginVF, R.string.finger_print_failed, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                Snackbar.make(mLoginVF, helpString, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                mFingerprintTV.setVisibility(View.GONE);
                // Hides the prompt and leaves the actual login to the presenter.
                presenter.onFingerPrintLogin();
            }
        });
    }

    @Override
    public void navigateToLoginPassCode() {
        startActivity(new Intent(this, LoginPassCodeActivity.class));
        // Finishing removes the launcher from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    @Override
    public void navigateToMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void navigateToPasswordResetActivity() {
        // Not finished, so Back from the password reset returns to this login screen.
        startActivity(new Intent(this, PasswordResetActivity.class));
    }

    /**
     * The app can't be used until it is updated: the dialog can't be closed and opens the store
     * page of the app.
     */
    @Override
    public void showForceUpdateDialog() {
        new AlertDialog.Builder(this, R.style.DialogTheme)
                .setTitle(R.string.login_update_title)
                .setMessage(R.string.login_update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.login_update_button, (dialog, which) -> {
                    // When no app can open the store URI the exception is only printed; finish
                    // still runs, so the activity closes in either case.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    finish();
                })
                .show();
    }

    @Override
    public void showPasswordLengthError() {
        mPasswordTIL.setError(getString(R.string.login_error_password_length));
    }

    @Override
    public void showErrorUnauthorized() {
        mPasswordTIL.setError(getString(R.string.login_error_password));
    }

    @Override
    public void showErrorCheckNetwork() {
        Snackbar.make(mLoginVF, R.string.connection_alert, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showErrorSomethingWentWrong() {
        Snackbar.make(mLoginVF, R.string.login_error_generic, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showError(List<ErrorObj> errors) {
        // Only the first server error is shown, on the password field; a null or empty list falls
        // back to the generic message.
        if (errors != null && !errors.isEmpty()) {
            mPasswordTIL.setError(errors.get(0).getMessage());
        } else {
            showErrorSomethingWentWrong();
        }
    }
}
