// Stand-in for RxBiometric's RxPreconditions (com.github.pwittchen.rxbiometric), which no registry
// here serves. Reports what Android's fingerprint service says about the device.
package com.github.pwittchen.rxbiometric.library.validation;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import io.reactivex.Single;

public class RxPreconditions {

    private RxPreconditions() {
    }

    /**
     * True when the device has a fingerprint sensor with at least one fingerprint enrolled (API
     * 28 and up, where the system biometric prompt exists); false otherwise, also when the app
     * may not use the sensor.
     */
    @SuppressWarnings("deprecation")
    public static Single<Boolean> hasBiometricSupport(Context context) {
        return Single.fromCallable(() -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return false;
            }
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            try {
                return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
            } catch (SecurityException e) {
                return false;
            }
        });
    }
}
