/*
 * Tests two failures of the dashboard's resync after a successful sign-in. A stopped BackendServer
 * must make the screen show a retry message and turn the refresh menu item visible. Ended sessions
 * must send the app to LoginActivity and clear the stored login state. Both tests trigger the sync
 * through DashboardSyncTest.backToDashboard.
 */
package com.teltezo.claimit.dashboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.presentation.login.LoginActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's sync when the server can't be reached, and when it no longer takes the session. */
@RunWith(RobolectricTestRunner.class)
public class SyncErrorsTest {

    private static final String ANA = "482-913-576";

    @Test
    public void unreachableServerOffersARetry() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signInAndSync(ANA, "Morning42");
        // After a successful sync the refresh item is hidden, so its later visibility comes only
        // from the failed sync.
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.action_refresh).isVisible());

        backend.stop();
        DashboardSyncTest.backToDashboard(main);
        Robo.waitUntil("retry offered", () -> Robo.visibleText(main).contains("Could not load your tasks. Tap refresh to try again."));
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_refresh).isVisible());
    }

    @Test
    public void aSessionTheServerNoLongerTakesSendsTheParticipantToLogin() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signInAndSync(ANA, "Morning42");

        // With the sessions ended, the next sync must lead to LoginActivity, after which settings
        // must no longer report a login.
        backend.endSessions(ANA);
        DashboardSyncTest.backToDashboard(main);
        Robo.next(LoginActivity.class);
        assertFalse(SettingsRepository.instance(RuntimeEnvironment.getApplication()).isLoggedIn());
    }
}
