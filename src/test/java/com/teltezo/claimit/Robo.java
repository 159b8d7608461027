package com.teltezo.claimit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.presentation.intro.IntroActivity;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app's tests share: the backend stand-in the app talks to, waiting for the app's
 * background work, opening the screen an activity started, and reading what a screen shows.
 */
public final class Robo {

    private static BackendServer backend;

    private Robo() {
    }

    /**
     * A new backend stand-in for this test (the last one stops), with the app pointed at it and the
     * app's permissions granted, as a person allows them.
     */
    public static synchronized BackendServer backend() {
        if (backend != null) {
            backend.stop();
        }
        try {
            backend = BackendServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RetrofitUrlManager.getInstance().setGlobalDomain(backend.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * First run as a person does it: the participant ID, a new password, the intro agreed to; ends
     * on the main screen, signed in.
     */
    public static MainActivity signIn(String participantID, String password) {
        LoginPassCodeActivity screen = Robolectric.buildActivity(LoginPassCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.pinET)).setText(participantID);
        click(screen.findViewById(R.id.submitBTN));
        waitUntil("participant confirmed", () -> screen.findViewById(R.id.enterPasswordBTN).isShown());
        click(screen.findViewById(R.id.enterPasswordBTN));
        ((EditText) screen.findViewById(R.id.newPasswordET)).setText(password);
        ((EditText) screen.findViewById(R.id.confirmPasswordET)).setText(password);
        click(screen.findViewById(R.id.passCodeLoginBTN));
        IntroActivity intro = next(IntroActivity.class);
        click(intro.findViewById(R.id.agreeBTN));
        return next(MainActivity.class);
    }

    /** Taps the view, then lets the main looper run (ButterKnife drops a second tap in one frame). */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a tap on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts, checks its class and opens it. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (started[0].getComponent() == null || !type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0]);
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The text of every shown TextView (buttons and fields too) on the screen, one per line. */
    public static String visibleText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
