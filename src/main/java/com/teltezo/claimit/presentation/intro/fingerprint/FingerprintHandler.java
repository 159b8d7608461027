package com.teltezo.claimit.presentation.intro.fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.teltezo.claimit.R;

/**
 * Needs API 23, where FingerprintManager was added.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
  /**
   * Used for permission checks and toasts, so it must stay valid for the whole authentication.
   */
  private Context context;

  public FingerprintHandler(Context context) {
    this.context = context;
  }

  private CancellationSignal cancellationSignal;
  //&&&&&&&&&&&&&&&&&&&&&&&&&Call this Method to Start authentication&&&&&&&&&&&&&&&
  public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject obj) {
    // Created before the permission check, so the field is replaced even when authentication does
    // not start.
    cancellationSignal = new CancellationSignal();
    // Without USE_FINGERPRINT the method returns silently and no callback will ever fire.
    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) !=
        PackageManager.PERMISSION_GRANTED) {
      return;
    }
    // Flags must be 0; a null handler delivers the callbacks on the main looper.
    manager.authenticate(obj, cancellationSignal, 0, this, null);
  }

  @Override
  public void onAuthenticationError(int errMsgId, CharSequence errString) {
    //call this method when an unrecoverable error has been encountered and the
    // operation is complete. No additional callbacks will occur for this authentication attempt.

    Toast.makeText(context, context.getResources().getString(R.string.authentication_error)
                + errString + "", Toast.LENGTH_LONG).show();
  }

  @Override public void onAuthenticationFailed() {
    //This method is called when the fingerprint didn't match.
    //The operation is considered unsuccessful, but don't dismiss the prompt.
    Toast.makeText(context, context.getResources().getString(R.string.authentication_failed)
                + "", Toast.LENGTH_LONG).show();
  }

  @Override public void onAuthenticationHelp(int helpMsgId,
      CharSequence helpString) {
    //methods is called to provide helpful information for the user. Shows the help message to the user.
    Toast.makeText(context, context.getResources().getString(R.string.authentication_help)
                + helpString + "", Toast.LENGTH_LONG).show();
  }

  //onAuthenticationSucceeded() is called when the fingerprint has been successfully matched to one of the fingerprints stored on the user’s device.
  @Override
  public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
    // Only a toast; the result's crypto object is not read.
    Toast.makeText(context, context.getResources().getString(R.string.success)
                + "", Toast.LENGTH_LONG).show();
  }
}
