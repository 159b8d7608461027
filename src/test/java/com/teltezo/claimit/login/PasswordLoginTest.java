/*
 * Checks the returning participant's login after a first run. reopen is shared with other tests:
 * it starts LoginActivity with the app's launch intent and waits until the view flipper shows
 * child 1, the password page. One test logs in and checks the stored session state. The other
 * walks the password through the empty, too-short and wrong cases, with the fingerprint option
 * hidden.
 */
package com.teltezo.claimit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.presentation.login.LoginActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void passwordLoginAfterTheFirstRunReachesTheMainScreen() {
        Robo.backend();
        // Finishing the first run's main screen leaves the participant's ID stored, so reopen
        // finds a known participant.
        Robo.signIn("482-913-576", "Morning42").finish();
        LoginActivity login = reopen();
        String shown = Robo.visibleText(login);
        System.out.println(shown);
        // The password page names the stored participant, so no ID is typed again.
        assertTrue(shown, shown.contains("Participant ID: 482-913-576"));
        ((EditText) login.findViewById(R.id.passwordET)).setText("Morning42");
        Robo.click(login.findViewById(R.id.loginBTN));
        Robo.next(MainActivity.class);
        ISettingsRepository settings = SettingsRepository.instance(login);
        assertTrue(settings.isLoggedIn());
        // The logged-in session holds a timeout offset of 900; SessionTimeoutTest builds on this
        // same value.
        assertEquals(900, settings.getTimeoutOffset());
    }

    @Test
    public void passwordIsCheckedHereAndByTheServerAndFingerprintIsOfferedOnlyWithASensor() {
        BackendServer backend = Robo.backend();
        Robo.signIn("482-913-576", "Morning42").finish();
        // Fingerprint login is switched on in the settings, yet the option must stay hidden, since
        // no fingerprint sensor is set up here, unlike in ChangePasswordTest.
        SettingsRepository.instance(RuntimeEnvironment.getApplication()).saveFingerPrintLogin(true);
        LoginActivity login = reopen();
        assertEquals(View.GONE, login.findViewById(R.id.fingerprintTV).getVisibility());
        TextInputLayout field = login.findViewById(R.id.passwordTIL);
        EditText password = login.findViewById(R.id.passwordET);
        // An empty password gets the "not correct" message on the device. A 4-character one gets
        // the length message. Only the 9-character wrong password is sent to the server.
        Robo.click(login.findViewById(R.id.loginBTN));
        assertEquals("The password is not correct. Please enter your password.", String.valueOf(field.getError()));
        password.setText("Morn");
        Robo.click(login.findViewById(R.id.loginBTN));
        assertEquals("The password must have at least 6 characters.", String.valueOf(field.getError()));
        password.setText("Evening42");
        Robo.click(login.findViewById(R.id.loginBTN));
        // The field still carries the length error from the last attempt, so a non-null error
        // alone would pass at once; the enabled button is the other half of the condition.
        Robo.waitUntil("server's answer", () -> field.getError() != null && login.findViewById(R.id.loginBTN).isEnabled());
        assertEquals("The password is incorrect.", String.valueOf(field.getError()));
        // The refused login leaves the stored password as it was, starts no activity and keeps the
        // settings logged out.
        assertEquals("Morning42", backend.password("482-913-576"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(SettingsRepository.instance(login).isLoggedIn());
    }

    public static LoginActivity reopen() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent starts the activity as the home screen would, with the stored
        // participant deciding which page it shows.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        Robo.waitUntil("password login", () ->
                ((ViewFlipper) login.findViewById(R.id.loginVF)).getDisplayedChild() == 1);
        return login;
    }
}
