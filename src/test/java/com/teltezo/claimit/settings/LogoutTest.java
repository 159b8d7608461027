/*
 * Checks logging out from the main screen in two cases. With a network, the access token read from
 * the settings after sign-in is closed on the backend and the local session is cleared. The main
 * screen finishes and the login screen returns on its password page with the stored ID. With no
 * active network, logout is refused with the connection alert and nothing changes on either side.
 */
package com.teltezo.claimit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ViewFlipper;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.presentation.login.LoginActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutEndsTheSessionOnTheServerAndHereAndReturnsToTheLogin() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signIn("482-913-576", "Morning42");
        ISettingsRepository settings = SettingsRepository.instance(main);
        // The token is read before logout so the backend's session can still be looked up after
        // the local state is cleared.
        String accessToken = settings.getToken().getAccessToken();
        assertTrue(backend.sessionOpen(accessToken));
        Robo.click(main.findViewById(R.id.btnLogOut));
        LoginActivity login = Robo.next(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(backend.sessionOpen(accessToken));
        assertFalse(settings.isLoggedIn());
        // Logout resets the stored timeout to 0 along with the logged-in flag, as the splash
        // expiry does.
        assertEquals(0, settings.getTimeout());
        // The participant ID outlives logout, so login opens on the password page, child 1, rather
        // than on ID entry.
        Robo.waitUntil("password login", () -> ((ViewFlipper) login.findViewById(R.id.loginVF)).getDisplayedChild() == 1);
        assertTrue(Robo.visibleText(login).contains("Participant ID: 482-913-576"));
    }

    @Test
    public void withoutANetworkTheParticipantStaysLoggedIn() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signIn("482-913-576", "Morning42");
        String accessToken = SettingsRepository.instance(main).getToken().getAccessToken();
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the logout request is not made.
        shadowOf(network).setActiveNetworkInfo(null);
        Robo.click(main.findViewById(R.id.btnLogOut));
        Robo.waitUntil("error shown", () -> Robo.visibleText(main).contains(main.getString(R.string.connection_alert)));
        // No activity starts and the main screen stays open, so the session stays open on the
        // backend and in the settings.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertTrue(backend.sessionOpen(accessToken));
        assertTrue(SettingsRepository.instance(main).isLoggedIn());
    }
}
