/*
 * Checks that a stored session ends at the splash once it is older than the timeout offset. The
 * participant first logs in with a password. A second launch within the timeout skips login and
 * goes straight to the main screen. Then the saved time is moved 901 seconds into the past, one
 * second beyond the 900-second offset, and a relaunch lands on the password page with the session
 * cleared.
 */
package com.teltezo.claimit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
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
public class SessionTimeoutTest {

    @Test
    public void aSessionOlderThanTheServersTimeoutIsLoggedOutAtTheSplash() {
        Robo.backend();
        Robo.signIn("482-913-576", "Morning42").finish();
        LoginActivity login = PasswordLoginTest.reopen();
        ((EditText) login.findViewById(R.id.passwordET)).setText("Morning42");
        Robo.click(login.findViewById(R.id.loginBTN));
        Robo.next(MainActivity.class).finish();
        ISettingsRepository settings = SettingsRepository.instance(login);
        assertEquals(900, settings.getTimeoutOffset());

        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Launched with the launch intent while logged in, LoginActivity moves on to MainActivity
        // by itself.
        Robolectric.buildActivity(LoginActivity.class, launcher).setup();
        Robo.next(MainActivity.class).finish();
        assertTrue(settings.isLoggedIn());

        // 901 * 1000L is 901,000 ms, so the saved time is 901 seconds old, past the 900-second
        // offset asserted above.
        settings.saveTimeout(System.currentTimeMillis() - 901 * 1000L);
        LoginActivity again = PasswordLoginTest.reopen();
        assertTrue(Robo.visibleText(again).contains("Participant ID: 482-913-576"));
        assertFalse(settings.isLoggedIn());
        // Expiry at the splash resets the stored timeout to 0 as well as clearing the logged-in
        // flag.
        assertEquals(0, settings.getTimeout());
    }
}
