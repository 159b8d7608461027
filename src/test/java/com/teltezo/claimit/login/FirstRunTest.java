package com.teltezo.claimit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void participantIdPasswordAndIntroLeadToTheMainScreen() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signIn("482-913-576", "Morning42");
        assertEquals("Morning42", backend.password("482-913-576"));
        String shown = Robo.visibleText(main);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Pending tasks"));
    }
}
