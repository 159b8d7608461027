/*
 * The first-start screen's view. One ViewFlipper steps through four children, the pin entry,
 * success, failure and password views, chosen by the presenter through the show methods. onCreate
 * asks the presenter to set up and then to get the current location; the permission methods here
 * check or request location access and, once it is granted, fetchLocation reads the newest
 * last-known position and hands it and its looked-up address to the presenter. The login button
 * sends the trimmed pin with both password fields, and on success navToMainScreen saves the
 * fingerprint choice and opens the intro or the main screen according to the stored user.
 */
package com.teltezo.claimit.presentation.login.loginpasscode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.ErrorObj;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintHelper;
import com.teltezo.claimit.presentation.intro.IntroActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * First start: participant ID, then the password (set and confirmed on the first login of the
 * ID). Afterwards the trial's informed consent intro opens, or the main screen when the trial has
 * none.
 */
public class LoginPassCodeActivity extends BaseActivity implements LoginPassCodeContract.View {

    /**
     * Child indexes of the pass code flipper; they must follow the order of its children in the
     * layout, since setDisplayedChild goes by index.
     */
    private static final int PIN_VIEW = 0;
    private static final int SUCCESS_VIEW = 1;
    private static final int FAIL_VIEW = 2;
    private static final int PASSWORD_VIEW = 3;
    /**
     * Request code that onRequestPermissionsResult matches to recognize the answer to the location
     * request.
     */
    private static final int LOCATION_REQUEST = 21;

    @Inject
    LoginPassCodeContract.Presenter presenter;
    /**
     * Read in navToMainScreen for the stored user, whose consent content chooses the next screen.
     */
    @Inject
    ISettingsRepository iSettingsRepository;

    @BindView(R.id.passCodeVF)
    ViewFlipper mPassCodeVF;
    @BindView(R.id.pinET)
    EditText mPinET;
    @BindView(R.id.submitBTN)
    Button mSubmitBTN;
    @BindView(R.id.successTV)
    TextView mSuccessTV;
    @BindView(R.id.enterPasswordBTN)
    Button mEnterPasswordBTN;
    @BindView(R.id.newPasswordTIL)
    TextInputLayout mNewPasswordTIL;
    @BindView(R.id.newPasswordET)
    EditText mNewPasswordET;
    @BindView(R.id.confirmPasswordTIL)
    TextInputLayout mConfirmPasswordTIL;
    @BindView(R.id.confirmPasswordET)
    EditText mConfirmPasswordET;
    @BindView(R.id.fingerprintCB)
    CheckBox mFingerprintCB;
    @BindView(R.id.passCodeLoginBTN)
    Button mLoginBTN;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Handle to the background address lookup; disposing it in onDestroy stops a late result from
     * reaching the presenter after the screen is gone.
     */
    private Disposable addressLookup;

    @Override
    protected void injectView() {
        App.getAppComponent().plus(new LoginPassCodeModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pass_code);
        ButterKnife.bind(this);
        presenter.onCreate();
        // Called after onCreate on the presenter so the location request starts once the screen is
        // set up.
        presenter.getCurrentLocation();
    }

    @Override
    protected void onDestroy() {
        if (addressLookup != null) {
            addressLookup.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.submitBTN)
    void onSubmitClick() {
        String pin = mPinET.getText().toString().trim();
        // An empty or blank pin shows the field error without reaching the presenter.
        if (TextUtils.isEmpty(pin)) {
            showFieldError();
            return;
        }
        presenter.onPinSubmit(pin);
    }

    @OnClick(R.id.enterPasswordBTN)
    void onEnterPasswordClick() {
        presenter.onEnterPassword();
    }

    @OnClick(R.id.tryAgainBTN)
    void onTryAgainClick() {
        presenter.onTryAgain();
    }

    @OnClick(R.id.passCodeLoginBTN)
    void onLoginClick() {
        // Both field errors are cleared so only the errors of this attempt show; the pin is read
        // again from its field, trimmed as on submit.
        mNewPasswordTIL.setError(null);
        mConfirmPasswordTIL.setError(null);
        presenter.onLogin(mPinET.getText().toString().trim(), mNewPasswordET.getText().toString(),
                mConfirmPasswordET.getText().toString());
    }

    /**
     * Offers fingerprint login for next time when the device can use it.
     */
    @Override
    public void initFingerprint() {
        // Hidden until the helper reports a usable sensor; below API 23 it never appears, so
        // navToMainScreen never saves a fingerprint choice there.
        mFingerprintCB.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        FingerprintHelper helper = new FingerprintHelper(this);
        helper.setCallBack(new FingerprintHelper.Callback() {
            @Override
            public void success() {
                mFingerprintCB.setVisibility(View.VISIBLE);
            }

            @Override
            public void failed(String error) {
                mFingerprintCB.setVisibility(View.GONE);
            }
        });
        helper.initFingerPrint();
    }

    @Override
    public void showProgress() {
        // Unlike showProgressBar this also disables submit, and hideProgressBar enables it again
        // after either one.
        mSubmitBTN.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mSubmitBTN.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showPinView() {
        mPassCodeVF.setDisplayedChild(PIN_VIEW);
    }

    @Override
    public void clearPinValue() {
        mPinET.setText("");
    }

    @Override
    public void showSuccessView(boolean isFirstTime) {
        // The first login of an ID says the password is to be set, a later one that it is to be
        // entered.
        mSuccessTV.setText(isFirstTime ? R.string.passcode_success_first : R.string.passcode_success);
        mEnterPasswordBTN.setText(isFirstTime ? R.string.passcode_set_password : R.string.passcode_enter_password);
        mPassCodeVF.setDisplayedChild(SUCCESS_VIEW);
    }

    @Override
    public void showFailView() {
        mPassCodeVF.setDisplayedChild(FAIL_VIEW);
    }

    @Override
    public void showConfirmPasswordView(boolean isFirstTime) {
        // The confirm field is only shown on the first login, when the new password has to be
        // typed twice.
        mConfirmPasswordTIL.setVisibility(isFirstTime ? View.VISIBLE : View.GONE);
        mPassCodeVF.setDisplayedChild(PASSWORD_VIEW);
    }

    @Override
    public void setLoginButton(boolean enable) {
        mLoginBTN.setEnabled(enable);
    }

    @Override
    public void showFieldError() {
        Snackbar.make(mPassCodeVF, R.string.passcode_error_fields, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordLengthError() {
        mNewPasswordTIL.setError(getString(R.string.login_error_password_length));
    }

    @Override
    public void showPasswordMatchError() {
        mConfirmPasswordTIL.setError(getString(R.string.passcode_error_match));
    }

    @Override
    public void showErrorUnauthorized() {
        mNewPasswordTIL.setError(getString(R.string.login_error_password));
    }

    @Override
    public void showErrorCheckNetwork() {
        Snackbar.make(mPassCodeVF, R.string.connection_alert, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showErrorSomethingWentWrong() {
        Snackbar.make(mPassCodeVF, R.string.login_error_generic, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showError(List<ErrorObj> errors) {
        if (errors != null && !errors.isEmpty()) {
            Snackbar.make(mPassCodeVF, errors.get(0).getMessage(), Snackbar.LENGTH_LONG).show();
        } else {
            showErrorSomethingWentWrong();
        }
    }

    /**
     * Logged in and the trial data stored: the informed consent intro comes first when the trial
     * has one.
     */
    @Override
    public void navToMainScreen() {
        // The choice is saved only when the box is both shown and ticked, so a hidden box never
        // saves a fingerprint login.
        if (mFingerprintCB.getVisibility() == View.VISIBLE && mFingerprintCB.isChecked()) {
            presenter.saveFingerPrint();
        }
        User user = iSettingsRepository.getUser();
        // A null user or empty consent content goes straight to the main screen.
        boolean hasIntro = user != null && !TextUtils.isEmpty(user.getEicContent());
        startActivity(new Intent(this, hasIntro ? IntroActivity.class : MainActivity.class));
        // Finished so Back does not return to the pin and password steps.
        finish();
    }

    @Override
    public void requestForLocationPermission() {
        // With fine location granted the fetch runs at once; otherwise fine and coarse are
        // requested together, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            presenter.getFetchLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for fine location, is checked; a denial does nothing and nothing
        // asks again.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.getFetchLocation();
        }
    }

    /**
     * Stores the last known position and, looked up in the background, its address.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void fetchLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without a location service nothing is stored.
        if (manager == null) {
            return;
        }
        Location best = null;
        // Only enabled providers are read, and the newest fix wins: a GPS fix from 10:00 and a
        // network fix from 10:05 give the network one.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // No provider has a last-known position, so neither position nor address is stored.
        if (best == null) {
            return;
        }
        // The position is stored before the lookup, so it is kept even when no geocoder is present
        // or the lookup fails.
        presenter.storeLocation(best);
        if (!Geocoder.isPresent()) {
            return;
        }
        // A final copy for the lambda, since best is reassigned in the loop.
        final Location found = best;
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        // The geocoder call runs on the IO scheduler and its result comes back on the main thread
        // before it reaches the presenter.
        addressLookup = Observable.fromCallable(() -> {
            List<Address> addresses = geocoder.getFromLocation(found.getLatitude(), found.getLongitude(), 1);
            String line = addresses == null || addresses.isEmpty() ? null : addresses.get(0).getAddressLine(0);
            // An empty string replaces a missing address line, because an RxJava 2 callable may
            // not return null.
            return line == null ? "" : line;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> {
                    // Empty results are not stored, and lookup errors are only printed.
                    if (!TextUtils.isEmpty(address)) {
                        presenter.storeAddress(address);
                    }
                }, Throwable::printStackTrace);
    }
}
