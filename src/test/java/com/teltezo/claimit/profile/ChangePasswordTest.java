/*
 * Checks changing the password from the profile page of the main screen. type fills the current,
 * new and confirmation fields and presses the update button, so each call is one full attempt.
 * Empty fields, short passwords and mismatches are refused on the device. A wrong current password
 * is refused by the server, which keeps the stored password and the typed fields. After a
 * successful change, a fingerprint sensor is set up and a fingerprint login at the next launch
 * must reach the main screen.
 */
package com.teltezo.claimit.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.login.PasswordLoginTest;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void changePasswordFromTheProfileChangesItOnTheServer() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signIn("482-913-576", "Morning42");
        Robo.openDrawerItem(main, "Profile");
        Robo.click(main.findViewById(R.id.btnChangePassword));
        type(main, "Morning42", "Evening77", "Evening77");
        // The server's answer comes after the click, so the test waits for the success text before
        // checking the backend.
        Robo.waitUntil("password changed", () -> Robo.visibleText(main).contains("Your password has been changed."));
        assertEquals("Evening77", backend.password("482-913-576"));
        // On success the current-password field is emptied.
        assertEquals("", ((EditText) main.findViewById(R.id.etCurrentPassword)).getText().toString());
        Robo.click(main.findViewById(R.id.tvBackProfile));
        assertTrue(main.findViewById(R.id.btnChangePassword).isShown());

        // The fingerprint login that follows sends the new password.
        main.finish();
        Application app = RuntimeEnvironment.getApplication();
        SettingsRepository.instance(app).saveFingerPrintLogin(true);
        // Sets up each thing a fingerprint check may look at: the system feature, the permission,
        // a secure keyguard and, below, detected hardware with one enrolled print.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // Shadow.extract gives the Robolectric shadow of the fingerprint manager, which can mark
        // hardware as present and enroll fingerprints.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        PasswordLoginTest.reopen();
        // A simulated successful scan on the reopened login page must lead to the main screen
        // without a typed password.
        sensor.authenticationSucceeds();
        Robo.next(MainActivity.class);
    }

    @Test
    public void fieldsAreCheckedHereAndTheOldPasswordByTheServer() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signIn("482-913-576", "Morning42");
        Robo.openDrawerItem(main, "Profile");
        Robo.click(main.findViewById(R.id.btnChangePassword));
        // Empty new fields give the fill-in message; "Eve" has 3 characters, under the 6 minimum;
        // "Evening77" and "Evening78" differ in the last digit.
        type(main, "Morning42", "", "");
        assertTrue(Robo.visibleText(main).contains("Please fill in all fields."));
        type(main, "Morning42", "Eve", "Eve");
        assertTrue(Robo.visibleText(main).contains("Passwords must be at least 6 characters long."));
        type(main, "Morning42", "Evening77", "Evening78");
        assertTrue(Robo.visibleText(main).contains("The new passwords do not match."));
        // Only this attempt reaches the server: the current password is one digit off.
        type(main, "Morning43", "Evening77", "Evening77");
        Robo.waitUntil("server's answer", () -> Robo.visibleText(main).contains("The old password is incorrect."));
        assertEquals("Morning42", backend.password("482-913-576"));
        // The refused attempt leaves the typed current password in its field, while the successful
        // one empties it.
        assertEquals("Morning43", ((EditText) main.findViewById(R.id.etCurrentPassword)).getText().toString());
    }

    private static void type(MainActivity main, String old, String password, String again) {
        ((EditText) main.findViewById(R.id.etCurrentPassword)).setText(old);
        ((EditText) main.findViewById(R.id.etNewPassword)).setText(password);
        ((EditText) main.findViewById(R.id.etConfirmPassword)).setText(again);
        Robo.click(main.findViewById(R.id.tvUpdatePassword));
    }
}
