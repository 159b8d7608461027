/*
 * Covers first sign-in: the path from participant ID and new password to the main screen, the
 * checks on the passcode screen, and the nine consent pages of the intro. The passcode screen is
 * used in a fixed order. The ID is submitted and confirmed by the server, the enter-password
 * button opens the password fields, and type fills both fields and submits. Two participant IDs
 * play different parts: one runs the full path to the main screen, the other is known to the
 * server, and its password stays unset through the refused attempts.
 */
package com.teltezo.claimit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ViewFlipper;

import com.google.android.material.textfield.TextInputLayout;
import com.teltezo.claimit.R;

import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.presentation.intro.IntroActivity;
import com.teltezo.claimit.presentation.login.LoginActivity;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void participantIdPasswordAndIntroLeadToTheMainScreen() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signIn("482-913-576", "Morning42");
        // The password chosen at first run is what the backend now holds for that ID.
        assertEquals("Morning42", backend.password("482-913-576"));
        String shown = Robo.visibleText(main);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Pending tasks"));
    }

    @Test
    public void participantIdAndNewPasswordAreChecked() {
        BackendServer backend = Robo.backend();
        // Built directly rather than through the launcher, so the test starts on the passcode
        // screen.
        LoginPassCodeActivity screen = Robolectric.buildActivity(LoginPassCodeActivity.class).setup().get();
        ViewFlipper flipper = screen.findViewById(R.id.passCodeVF);
        EditText id = screen.findViewById(R.id.pinET);
        // An empty ID is refused on the device, so the message is asserted at once without
        // waiting.
        Robo.click(screen.findViewById(R.id.submitBTN));
        assertTrue(Robo.visibleText(screen).contains("Please fill in all fields."));
        id.setText("111-222-333");
        Robo.click(screen.findViewById(R.id.submitBTN));
        Robo.waitUntil("server's answer", () -> Robo.visibleText(screen).contains("This participant ID was not found."));
        // Try again empties the ID field so a new ID can be typed.
        Robo.click(screen.findViewById(R.id.tryAgainBTN));
        assertEquals("", id.getText().toString());
        id.setText("905-117-382");
        Robo.click(screen.findViewById(R.id.submitBTN));
        Robo.waitUntil("participant confirmed", () -> screen.findViewById(R.id.enterPasswordBTN).isShown());
        Robo.click(screen.findViewById(R.id.enterPasswordBTN));
        TextInputLayout password = screen.findViewById(R.id.newPasswordTIL);
        TextInputLayout again = screen.findViewById(R.id.confirmPasswordTIL);
        // "Dusk" has 4 characters, under the 6-character minimum, so the length error shows on the
        // new-password layout.
        type(screen, "Dusk", "Dusk");
        assertEquals("The password must have at least 6 characters.", String.valueOf(password.getError()));
        // Both entries have 8 characters but differ in the last digit, so the mismatch error sits
        // on the confirmation layout.
        type(screen, "Dusk2026", "Dusk2027");
        assertEquals("The passwords do not match.", String.valueOf(again.getError()));
        // An empty confirmation counts as a missing field rather than a mismatch.
        type(screen, "Dusk2026", "");
        assertTrue(Robo.visibleText(screen).contains("Please fill in all fields."));
        // None of the refused attempts stored a password, and no activity was started, so the
        // participant is still on this screen.
        assertNull(backend.password("905-117-382"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theIntroPagesEndInTheConsentAgreement() {
        Robo.backend();
        LoginPassCodeActivity screen = Robolectric.buildActivity(LoginPassCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.pinET)).setText("905-117-382");
        Robo.click(screen.findViewById(R.id.submitBTN));
        Robo.waitUntil("participant confirmed", () -> screen.findViewById(R.id.enterPasswordBTN).isShown());
        Robo.click(screen.findViewById(R.id.enterPasswordBTN));
        type(screen, "Dusk2026", "Dusk2026");
        // Matching passwords of valid length move on to the intro.
        IntroActivity intro = Robo.next(IntroActivity.class);
        String first = Robo.visibleText(intro);
        System.out.println(first);
        assertTrue(first, first.contains("Informed consent 1 of 9") && first.contains("About the study"));
        // Pages 2 through 8 are reached with the next button, each showing its own "n of 9"
        // counter. The agree button stays hidden until the last page.
        for (int page = 2; page <= 8; page++) {
            Robo.click(intro.findViewById(R.id.nextBTN));
            assertTrue(Robo.visibleText(intro).contains("Informed consent " + page + " of 9"));
        }
        assertTrue(Robo.visibleText(intro).contains("Withdrawing"));
        assertFalse(intro.findViewById(R.id.agreeBTN).isShown());
        // The ninth page is the agreement, where agree and disagree both appear.
        Robo.click(intro.findViewById(R.id.nextBTN));
        String last = Robo.visibleText(intro);
        System.out.println(last);
        assertTrue(last, last.contains("Informed consent agreement"));
        assertTrue(intro.findViewById(R.id.agreeBTN).isShown() && intro.findViewById(R.id.disagreeBTN).isShown());
        // Declining returns to the login screen and finishes the intro.
        Robo.click(intro.findViewById(R.id.disagreeBTN));
        Robo.next(LoginActivity.class);
        assertTrue(intro.isFinishing());
    }

    /**
     * Fills the new and confirmation fields and presses the login button, so each call is one full
     * submit of the password step.
     */
    private static void type(LoginPassCodeActivity screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.newPasswordET)).setText(password);
        ((EditText) screen.findViewById(R.id.confirmPasswordET)).setText(again);
        Robo.click(screen.findViewById(R.id.passCodeLoginBTN));
    }
}
