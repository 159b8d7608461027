/*
 * Wraps one fingerprint authentication on API 23 and later. startAuth creates a fresh
 * CancellationSignal and registers this object as the framework's callback. Each of the four
 * framework callbacks is forwarded unchanged to the FingerprintCallBack given at construction.
 * stopAuth cancels that signal if it is still live and drops it, so calling stopAuth before
 * startAuth, or twice in a row, does nothing.
 */
package com.teltezo.claimit.presentation.common.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;

/**
 * One fingerprint authentication: starts it on the FingerprintManager and hands each result to
 * the screen's FingerprintCallBack.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    /**
     * What the screen does with each outcome of the authentication.
     */
    public interface FingerprintCallBack {

        void onAuthenticationError(int errorCode, CharSequence errString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpCode, CharSequence helpString);

        void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);
    }

    /**
     * Receives every forwarded result. It is set once in the constructor.
     */
    private final FingerprintCallBack callBack;
    /**
     * Holds a signal only between startAuth and stopAuth. Each startAuth makes a new one, because
     * a cancelled CancellationSignal stays cancelled.
     */
    private CancellationSignal cancellationSignal;

    FingerprintHandler(FingerprintCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Callbacks arrive on the main thread. The caller has checked the permission.
     */
    @SuppressWarnings("MissingPermission")
    void startAuth(FingerprintManager manager) {
        cancellationSignal = new CancellationSignal();
        // No CryptoObject is bound and flags are 0. With a null Handler, results come on the main
        // looper.
        manager.authenticate(null, cancellationSignal, 0, this, null);
    }

    void stopAuth() {
        // The isCanceled guard keeps cancel from running a second time on a signal that was
        // already cancelled.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        cancellationSignal = null;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        callBack.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger was read but not recognized. The framework keeps listening, so more results may
        // follow.
        callBack.onAuthenticationFailed();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        callBack.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        callBack.onAuthenticationSucceeded(result);
    }
}
