/*
 * Checks password reset from two entry points: the forgot-password button on a signed-up
 * participant's login page, and the reset screen started directly. A valid, known address flips
 * the screen to its confirmation page. It also leaves one reset request on the backend carrying
 * the participant ID. A malformed address is refused on the device and an unknown one by the
 * server. Both keep the first page shown and store no request.
 */
package com.teltezo.claimit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.presentation.login.LoginActivity;
import com.teltezo.claimit.presentation.password_reset.PasswordResetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void forgotPasswordFromTheLoginScreenSendsTheResetRequest() {
        BackendServer backend = Robo.backend();
        Robo.signIn("482-913-576", "Morning42").finish();
        LoginActivity login = PasswordLoginTest.reopen();
        Robo.click(login.findViewById(R.id.forgotPasswordBTN));
        PasswordResetActivity reset = Robo.next(PasswordResetActivity.class);
        ((EditText) reset.findViewById(R.id.emailET)).setText("ana.lopez@example.org");
        Robo.click(reset.findViewById(R.id.resetPasswordBTN));
        ViewFlipper flipper = reset.findViewById(R.id.flipper);
        // The flipper's child 1 is the confirmation page, so waiting for it marks the server's
        // answer.
        Robo.waitUntil("reset sent", () -> flipper.getDisplayedChild() == 1);
        String shown = Robo.visibleText(reset);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Instructions to reset your password have been sent to ana.lopez@example.org."));
        List<JsonObject> resets = backend.passwordResets();
        assertEquals(1, resets.size());
        // The stored request carries the ID of the participant whose login page was reopened.
        assertEquals("482-913-576", resets.get(0).get("participantID").getAsString());
        Robo.click(reset.findViewById(R.id.loginNowBTN));
        // Log in now finishes the reset screen.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void aMalformedOrUnknownAddressIsRefused() {
        BackendServer backend = Robo.backend();
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        EditText email = reset.findViewById(R.id.emailET);
        // An address with nothing after the at sign fails the format check on the device, so the
        // message is asserted without waiting.
        email.setText("ana.lopez@");
        Robo.click(reset.findViewById(R.id.resetPasswordBTN));
        String shown = Robo.visibleText(reset);
        assertTrue(shown, shown.contains("Please enter a valid email address."));
        // A well-formed address passes the local check, so this refusal comes from the server,
        // hence the wait.
        email.setText("nobody@example.org");
        Robo.click(reset.findViewById(R.id.resetPasswordBTN));
        Robo.waitUntil("server's answer", () ->
                Robo.visibleText(reset).contains("No participant has the email nobody@example.org."));
        // The refused requests keep the first page shown and add nothing to the backend's list.
        assertEquals(0, ((ViewFlipper) reset.findViewById(R.id.flipper)).getDisplayedChild());
        assertTrue(backend.passwordResets().isEmpty());
    }
}
