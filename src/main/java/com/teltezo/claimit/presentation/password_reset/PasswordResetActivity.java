/*
 * Screen for requesting a password reset by email, implementing the view side of the
 * password-reset contract. The activity forwards the reset and login-now button taps to an
 * injected presenter and shows what the presenter reports back. Success replaces the form by
 * moving a ViewFlipper to its next child, and errors appear as Snackbars.
 */
package com.teltezo.claimit.presentation.password_reset;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;

import javax.inject.Inject;

public class PasswordResetActivity extends BaseActivity implements PasswordResetContract.View {

    @BindView(R.id.emailET)           EditText mEmailET;
    @BindView(R.id.emailTIL)          TextInputLayout mEmailTIL;
    @BindView(R.id.toolbar)           Toolbar        mToolbar;
    @BindView(R.id.textView3)         TextView       textView3;
    @BindView(R.id.rootCL)            CoordinatorLayout mRootCL;
    @BindView(R.id.flipper)           ViewFlipper       mFlipper;

    @Inject PasswordResetContract.Presenter presenter;

    /**
     * Builds a view-scoped subcomponent from a PasswordResetModule that wraps this activity, which
     * fills the injected presenter field.
     */
    @Override protected void injectView() {
        PasswordResetModule module = new PasswordResetModule(this);
        App.getAppComponent().plus(module).inject(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        setupToolbar();
    }

    private void setupToolbar() {
        mToolbar.setTitle(R.string.password_reset);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Sends the raw field text with no trimming; checking it is left to the presenter.
     */
    @OnClick(R.id.resetPasswordBTN) void resetPasswordClick() {
        presenter.onResetPasswordClick(mEmailET.getText().toString());
    }

    @OnClick(R.id.loginNowBTN) void loginNowClick() {
        presenter.onLoginNowClick();
    }

    /**
     * Despite the parameter name, the text is shown as a normal message and the flipper advances
     * to its next child, for example from the form to the confirmation page.
     */
    @Override public void showSuccess(String error) {
        textView3.setText(error);
        mFlipper.showNext();
    }

    @Override public void showInvalidEmailMessage() {
        // Anchored to the bound coordinator layout, unlike the generic error methods below, which
        // use the window's content root.
        Snackbar.make(mRootCL, R.string.error_wrong_email, Snackbar.LENGTH_LONG).show();
    }

    @Override public void goBack() {
        finish();
    }

    @Override public void showErrorCheckNetwork() {

    }

    @Override public void showErrorSomethingWentWrong() {

    }

    @Override public void showError(String error) {
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
    }

    @Override public void showAPIError(Throwable e) {
        // Shows the throwable's localized message directly as the Snackbar text.
        Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override public void showErrorUnauthorized() {

    }
}
