package com.teltezo.claimit.profile;

import static org.junit.Assert.assertTrue;

import com.teltezo.claimit.Robo;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheParticipantAsTheServerNamedHim() {
        Robo.backend();
        MainActivity main = Robo.signIn("731-205-648", "sunrise7");
        Robo.openDrawerItem(main, "Profile");
        String shown = Robo.visibleText(main);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Participant ID: 731-205-648"));
        assertTrue(shown, shown.contains("B CARTER"));
        assertTrue(shown, shown.contains("Trial : Morning Light Sleep Study"));
    }
}
