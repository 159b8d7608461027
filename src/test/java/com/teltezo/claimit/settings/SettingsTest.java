/*
 * Checks the fingerprint switch of the settings page on a device with no fingerprint sensor.
 * Fingerprint login is stored as on before the main screen is built, so the switch starts checked.
 * A tap turns it off with a toast naming the missing sensor. After the activity is paused, stopped
 * and destroyed, the stored setting reads off.
 */
package com.teltezo.claimit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsOfferFingerprintLoginAndStoreItOffWithoutASensor() {
        Robo.backend();
        Robo.signIn("482-913-576", "Morning42").finish();
        ISettingsRepository settings = SettingsRepository.instance(RuntimeEnvironment.getApplication());
        // Saved after the first run's main screen is finished, so the activity built next reads it
        // at setup.
        settings.saveFingerPrintLogin(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Robo.openDrawerItem(main, "Settings");
        String shown = Robo.visibleText(main);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Log in with fingerprint"));
        SwitchCompat fingerprint = main.findViewById(R.id.fingerprintSwitch);
        assertTrue(fingerprint.isShown() && fingerprint.isChecked());

        // The tap unchecks the switch, and the latest toast names the missing sensor.
        Robo.click(fingerprint);
        assertFalse(fingerprint.isChecked());
        assertEquals("This device has no fingerprint sensor.", ShadowToast.getTextOfLatestToast());
        // The setting is read only after the activity is destroyed, so the check holds whichever
        // of these lifecycle steps writes it.
        controller.pause().stop().destroy();
        assertFalse(settings.isFingerPrintLoginEnable());
    }
}
