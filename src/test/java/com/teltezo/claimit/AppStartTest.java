/*
 * Starts the app from the launcher activity named in its manifest, against a fresh backend, and
 * checks that the splash screen goes on to the participant-ID login screen; the text of both
 * screens is printed.
 */
package com.teltezo.claimit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a person would: the launcher activity of the manifest, with the backend
 * stand-in running. Prints what each screen shows (`mvn test -Dtest=AppStartTest`).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsToTheParticipantIdScreen() throws Exception {
        // Must come before any activity is built: it restarts the Rx schedulers, points Retrofit
        // at the new server and grants the permissions the screens ask for.
        Robo.backend();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the splash runs the code
        // that starts the next screen.
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("== " + type.getSimpleName() + "\n" + Robo.visibleText(splash));

        // Waits up to 20 seconds for the splash to start an activity, and fails if that activity
        // is any other class.
        LoginPassCodeActivity participantId = Robo.next(LoginPassCodeActivity.class);
        String shown = Robo.visibleText(participantId);
        System.out.println("== LoginPassCodeActivity\n" + shown);
        // The screen text is the failure message, so a failing run shows what the screen held.
        assertTrue(shown, shown.toLowerCase().contains("participant"));
    }
}
