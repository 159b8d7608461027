/*
 * Signs in a second participant and checks that the profile page shows their ID, name and trial.
 * Then it taps the name to export the database and the settings. Both exported files must appear
 * in the app's own external files folder, matched by their name patterns, and none in the shared
 * external storage root.
 */
package com.teltezo.claimit.profile;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.presentation.main.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheParticipantAndExportsTheDatabase() {
        Robo.backend();
        MainActivity main = Robo.signIn("731-205-648", "sunrise7");
        Robo.openDrawerItem(main, "Profile");
        String shown = Robo.visibleText(main);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Participant ID: 731-205-648"));
        assertTrue(shown, shown.contains("B CARTER"));
        assertTrue(shown, shown.contains("Trial : Morning Light Sleep Study"));

        // a tap on the name exports the database and the settings to the app's own folder, not the shared storage
        Robo.click(main.findViewById(R.id.tvUserName));
        Robo.waitUntil("export reported", () -> Robo.visibleText(main).contains("The database was exported."));
        // getExternalFilesDir(null) is the app's own folder; the file names have a varying middle
        // part, hence the regular expressions.
        String[] exported = main.getExternalFilesDir(null).list();
        assertTrue(Arrays.toString(exported), Arrays.stream(exported).anyMatch(f -> f.matches("testClaimIt_.*\\.db"))
                && Arrays.stream(exported).anyMatch(f -> f.matches("testClaimItPreference_.*\\.txt")));
        // Checking the prefix alone covers both the database and the settings file.
        String[] shared = Environment.getExternalStorageDirectory().list();
        assertTrue(Arrays.toString(shared), Arrays.stream(shared).noneMatch(f -> f.startsWith("testClaimIt")));
    }
}
