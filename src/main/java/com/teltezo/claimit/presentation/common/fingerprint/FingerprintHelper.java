/*
 * Checks in a fixed order whether fingerprint login can work, then starts and stops listening
 * through a FingerprintHandler that it owns. initFingerPrint reports the first failing check as a
 * localized message through the Callback set by setCallBack, or success when every check passes.
 * With no callback set, nothing is reported. startListening is meant to follow a success. Both it
 * and stopListening need API 23, which initFingerPrint checks before anything else.
 */
package com.teltezo.claimit.presentation.common.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.teltezo.claimit.R;

/**
 * Tells whether fingerprint login can be used on this device and listens for a finger.
 * initFingerPrint reports through the Callback: success when the device has a sensor, the
 * permission, a secure lock screen and an enrolled finger; failed with the reason otherwise.
 */
public class FingerprintHelper {

    public interface Callback {

        void success();

        void failed(String error);
    }

    private final Context context;
    private Callback callback;
    /**
     * The one running authentication, or null when not listening. It is replaced on every
     * startListening.
     */
    private FingerprintHandler handler;

    public FingerprintHelper(Context context) {
        this.context = context;
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("MissingPermission")
    public void initFingerPrint() {
        // Checked first so that the API 23 FingerprintManager class is never reached on older
        // devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fail(R.string.fingerprint_not_available);
            return;
        }
        // Fetched before the checks and may be null. The hardware check below turns a null manager
        // into the "not available" message.
        FingerprintManager manager = fingerprintManager();
        // The order decides which message wins. For example, a device with a sensor but no
        // permission reports the permission message even when no finger is enrolled.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            fail(R.string.fingerprint_not_available);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            fail(R.string.fingerprint_no_permission);
        } else if (manager == null || !manager.isHardwareDetected()) {
            fail(R.string.fingerprint_not_available);
        } else if (!isKeyguardSecure()) {
            fail(R.string.fingerprint_lock_screen);
        } else if (!manager.hasEnrolledFingerprints()) {
            fail(R.string.fingerprint_not_enrolled);
        } else if (callback != null) {
            callback.success();
        }
    }

    /**
     * Starts listening for a finger; only after initFingerPrint reported success. A listening
     * started earlier is cancelled first.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startListening(FingerprintHandler.FingerprintCallBack callBack) {
        stopListening();
        FingerprintManager manager = fingerprintManager();
        // Without the service nothing starts and handler stays null, so no result ever reaches
        // callBack.
        if (manager == null) {
            return;
        }
        handler = new FingerprintHandler(callBack);
        handler.startAuth(manager);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void stopListening() {
        if (handler != null) {
            handler.stopAuth();
            handler = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private FingerprintManager fingerprintManager() {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    private boolean isKeyguardSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as a lock screen that is not secure.
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    private void fail(int message) {
        if (callback != null) {
            // message is a string resource id, resolved with the helper's context.
            callback.failed(context.getString(message));
        }
    }
}
