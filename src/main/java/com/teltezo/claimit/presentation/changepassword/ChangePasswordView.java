/*
 * Custom layout that inflates the change-password form, gets its presenter by injection and
 * forwards taps. Update goes to the presenter, back goes to a listener set by the host, and help
 * opens the chat screen. The presenter calls the display methods back to show snackbars, the
 * progress dialog and the update button's enabled state.
 */
package com.teltezo.claimit.presentation.changepassword;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;

import javax.inject.Inject;

public class ChangePasswordView extends ConstraintLayout implements ChangePasswordContract.View {

    //region Private Members
    @Inject
    ChangePasswordContract.Presenter presenter;
    @BindView(R.id.tvChangePassword)
    TextView tvChangePassword;
    @BindView(R.id.etCurrentPassword)
    EditText etCurrentPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.tvBackProfile)
    TextView tvBackProfile;
    @BindView(R.id.tvUpdatePassword)
    TextView tvUpdatePassword;
    @BindView(R.id.tvNeedHelp)
    TextView tvNeedHelp;
    /**
     * Holds the dialog from the latest showProgress call. hideProgress cancels it only while it is
     * still showing.
     */
    private ProgressDialog pd;
    /**
     * Must be set through setChangePasswordViewListener before the back link is tapped, because
     * onClick calls it without a null check.
     */
    private ChangePasswordViewListener listener;

    //End region

    public ChangePasswordView(Context context) {
        super(context);
        init();
    }

    public ChangePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChangePasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters. Injection comes first because the module builds the presenter around this
     * view. The layout must be inflated before binding so the bound views exist, and tvNeedHelp
     * can be read only after binding. Every constructor runs this, so the app component must be
     * ready when the view is created.
     */
    public void init() {
        App.getAppComponent().plus(new ChangePasswordModule(this)).inject(this);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_change_password, this);
        ButterKnife.bind(this);
        tvNeedHelp.setVisibility(presenter.isStudyCoordinator() ? VISIBLE : GONE);
    }

    public void setChangePasswordViewListener(ChangePasswordViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void showProgress() {
        // Each call stores a new dialog reference in place of the old one, so a dialog left open
        // by an earlier call can no longer be hidden through pd.
        pd = Utils.showLoadingDialog(getContext());
    }

    @Override
    public void hideProgress() {
        if (pd != null && pd.isShowing()) {
            pd.cancel();
        }
    }

    @Override
    public void showFieldError() {
        Snackbar.make(this, R.string.fill_field, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordLengthError() {
        Snackbar.make(this, R.string.password_length_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordMatchError() {
        Snackbar.make(this, R.string.password_unmatch, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setUpdateButton(boolean enabled) {
        tvUpdatePassword.setEnabled(enabled);
    }

    @Override
    public void showError(String error) {
        Snackbar.make(this, error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String message) {
        // The three fields are cleared only here, after the server reports success; error paths
        // keep what the user typed.
        Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show();
        etConfirmPassword.setText("");
        etCurrentPassword.setText("");
        etNewPassword.setText("");
    }

    @Override
    public void showErrorSomethingWentWrong() {
        Snackbar.make(this, getContext().getString(R.string.error_something_went_wrong), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorCheckNetwork() {
        Snackbar.make(this, getContext().getString(R.string.error_network), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showAPIError(Throwable e) {
        // Shows the throwable's localized message directly as the snackbar text.
        Snackbar.make(this, e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorUnauthorized() {
        // Nothing to do here
    }

    /**
     * Of the three bound ids, only tvUpdatePassword reaches the default branch; back and help have
     * their own cases.
     */
    @OnClick({R.id.tvBackProfile, R.id.tvUpdatePassword, R.id.tvNeedHelp})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBackProfile:
                listener.showProfileView();
                break;
            case R.id.tvNeedHelp:
                App.openChatActivity(getContext());
                break;
            default:
                // Texts are passed in the order current, new, confirm, matching the presenter's
                // oldPwd, newPwd and confirmPwd parameters.
                presenter.updatePassword(Utils.getText(etCurrentPassword), Utils.getText(etNewPassword), Utils.getText(etConfirmPassword));
        }
    }

    /**
     * Callback for navigating back to the profile view.
     */
    public interface ChangePasswordViewListener {
        void showProfileView();
    }
}
