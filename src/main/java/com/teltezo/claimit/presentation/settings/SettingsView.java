/*
 * Custom LinearLayout for the app settings, holding a single fingerprint-login switch.
 * Construction injects the presenter through a settings subcomponent built around this view,
 * inflates and binds the layout, then calls presenter.init(), which calls back into
 * initFingerPrint and setEnableSwitch. The user can turn the switch on only after
 * FingerprintHelper reports success, and only by passing a confirmation dialog and then a
 * biometric prompt. setupFragmentManager must supply the host activity before the switch is
 * tapped. On detach, pending authentication is disposed and the switch state is saved through the
 * presenter.
 */
package com.teltezo.claimit.presentation.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pwittchen.rxbiometric.library.RxBiometric;
import com.github.pwittchen.rxbiometric.library.throwable.BiometricNotSupported;
import com.github.pwittchen.rxbiometric.library.validation.RxPreconditions;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintAuthenticationDialog;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintDetectDialogFragment;
import com.teltezo.claimit.presentation.common.fingerprint.FingerprintHelper;
import com.teltezo.claimit.presentation.common.utils.MainThreadExecutor;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.main.MainActivity;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;

import javax.inject.Inject;

/**
 * SettingsView
 * Setting view to show app related setting
 */
public class SettingsView extends LinearLayout implements SettingsContract.View {
    /**
     * Set by setupFragmentManager; showFingerPrintDialog needs it, so it must be set before the
     * switch is tapped.
     */
    private FragmentManager supportFragmentManager;
    /**
     * Host activity that fingerPrint passes to the biometric support check and to the prompt.
     */
    private MainActivity activity;
    private FingerprintHelper helper;
    /**
     * Message from the helper's failed callback; when it is null or empty, onSwitch shows the
     * default enable-fingerprint toast instead.
     */
    private String error;
    /**
     * Becomes true only when the helper's success callback fires, and false again on a later
     * failure.
     */
    private boolean isSuccess;
    /**
     * Current authentication subscription, disposed before a new one starts and again on detach.
     */
    private DisposableCompletableObserver disposableCompletableObserver;
    private FingerprintDetectDialogFragment detect;

    @BindView(R.id.fingerprintSwitch)
    SwitchCompat fingerprintSwitch;

    @Inject
    SettingsContract.Presenter presenter;

    public SettingsView(Context context) {
        super(context);
        init();
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Injection runs first because presenter.init() at the end needs the presenter;
     * ButterKnife.bind must precede the SDK check and presenter.init(), since both use
     * fingerprintSwitch.
     */
    private void init() {
        App.getAppComponent().plus(new SettingsModule(this)).inject(this);
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.settings_view, this);
        ButterKnife.bind(this);

        //Check current device version, if below 23 then disable Fingerprint
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fingerprintSwitch.setEnabled(false);
        }

        // Calls back into initFingerPrint and then setEnableSwitch, so the switch must already be
        // bound.
        presenter.init();
    }

    /**
     * The click has already toggled the switch, so isChecked gives the new state. With helper
     * success, an on-toggle is reverted at once and re-checked only after the dialog and prompt
     * succeed, while an off-toggle stays. Without success, the switch is forced off and a toast
     * shows the helper error or the default text.
     */
    @OnClick(R.id.fingerprintSwitch)
    void onSwitch() {
        if (isSuccess) {
            if (fingerprintSwitch.isChecked()) {
                fingerprintSwitch.setChecked(false);
                showFingerPrintDialog();
            }
        } else {
            fingerprintSwitch.setChecked(false);
            if (TextUtils.isEmpty(error)) {
                Utils.showToast(getContext(), getContext().getResources().getString(R.string.enable_fingerprint));
            } else {
                Utils.showToast(getContext(), error);
            }
        }
    }


    /**
     * Call fingerprint  Dialog to recognize Finger
     */
    @SuppressLint("NewApi")
    private void fingerPrint() {
        // Disposing the earlier subscription leaves only the latest authentication able to change
        // the switch.
        if (null != disposableCompletableObserver && !disposableCompletableObserver.isDisposed()) {
            disposableCompletableObserver.dispose();
        }
        // Support is checked first; when it is missing, the switch is unchecked and the chain
        // fails with BiometricNotSupported, which onError handles by unchecking again.
        disposableCompletableObserver = RxPreconditions.hasBiometricSupport(activity)
                .flatMapCompletable(hasSupport -> {
                    if (!hasSupport) {
                        fingerprintSwitch.setChecked(false);
                        return Completable.error(new BiometricNotSupported());
                    }

                    // Show fingerprint dialog
                    return RxBiometric
                            .title(getResources().getString(R.string.authentication))
                            .description(getResources().getString(R.string.confirm_fingerprint))
                            .negativeButtonText(getResources().getString(R.string.cancel))
                            .negativeButtonListener((dialog, which) -> {
                                // Cancelling the system prompt leaves the switch off.
                                fingerprintSwitch.setChecked(false);
                                dialog.dismiss();
                            })
                            .executor(new MainThreadExecutor())
                            .build()
                            .authenticate(activity);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    // Runs on the main thread because of observeOn; in the onSwitch flow, this is
                    // where the switch ends up checked.
                    @Override
                    public void onComplete() {
                        Utils.showToast(getContext(), getContext().getResources().getString(R.string.fingerprint_recognized));
                        fingerprintSwitch.setChecked(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        fingerprintSwitch.setChecked(false);
                    }
                });
    }

    /**
     * Check finger Print support and call helper to check that finger Print
     */
    @Override
    public void initFingerPrint() {
        // Below API 23 no helper is built, so isSuccess stays false and onSwitch never lets the
        // switch turn on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            helper = new FingerprintHelper(getContext());
            helper.setCallBack(new FingerprintHelper.Callback() {
                @Override
                public void success() {
                    isSuccess = true;
                }

                @Override
                public void failed(String error) {
                    SettingsView.this.error = error;
                    isSuccess = false;
                }
            });
            helper.initFingerPrint();
        }
    }

    /**
     * Show custom fingerprint Dialog
     */
    private void showFingerPrintDialog() {
        // Only the positive button moves on to the biometric prompt; the negative button keeps the
        // switch off.
        FingerprintAuthenticationDialog fragment = new FingerprintAuthenticationDialog();
        fragment.show(supportFragmentManager, fragment.getClass().getCanonicalName());
        fragment.setUpListener(new FingerprintAuthenticationDialog.OnClickListener() {
            @Override
            public void onPositiveClick(DialogFragment dialog) {
                dialog.dismiss();
                fingerPrint();
            }

            @Override
            public void onNegativeClick(DialogFragment dialog) {
                fingerprintSwitch.setChecked(false);
                dialog.dismiss();
            }
        });
    }

    /**
     * Called from presenter.init with the stored flag; setChecked does not trigger the click
     * binding, so onSwitch does not run here.
     */
    @Override
    public void setEnableSwitch(boolean isFingerPrintLoginEnable) {
        fingerprintSwitch.setChecked(isFingerPrintLoginEnable);

    }

    /**
     * Both dialogs depend on these values, so this must run before the user taps the switch.
     */
    public void setupFragmentManager(MainActivity mainActivity, FragmentManager supportFragmentManager) {
        this.activity = mainActivity;
        this.supportFragmentManager = supportFragmentManager;
    }

    @Override
    protected void onDetachedFromWindow() {
        // An authentication still in flight is dropped here, and because onSwitch had already
        // unchecked the switch, the saved state is false.
        if (null != disposableCompletableObserver && !disposableCompletableObserver.isDisposed()) {
            disposableCompletableObserver.dispose();
        }
        presenter.saveCurrentState(fingerprintSwitch.isChecked());
        super.onDetachedFromWindow();
    }
}
