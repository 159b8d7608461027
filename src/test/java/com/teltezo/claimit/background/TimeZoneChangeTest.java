/*
 * Changes the default time zone and sends ACTION_TIMEZONE_CHANGED to the app's receivers, then
 * reads what SettingsRepository recorded about the change. One test then runs
 * TimeZoneUtils.updateDateTime and checks that stored task times and questionnaire responses keep
 * their clock reading in the new zone. The java.util and Joda default zones belong to the whole
 * JVM, so both are captured when the test instance is built and restored after each test.
 */
package com.teltezo.claimit.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.teltezo.claimit.Robo;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.notifications.TimeZoneUtils;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.QuestionnaireResult;
import com.teltezo.claimit.framework.persistance.db.Task;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A time-zone change is recorded by TimeZoneListener; TimeZoneUtils then shifts the stored times. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneChangeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    private final DateTimeZone jodaZone = DateTimeZone.getDefault();

    @After
    public void restoreZone() {
        // Without this restore, tests that run later in the same JVM would run in whatever zone
        // the last test left.
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(jodaZone);
    }

    /**
     * Only the java.util default changes here; the assertion on the Joda default in the first test
     * shows the broadcast's handler moves that one too.
     */
    private void zoneChangesTo(String id) {
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        // The zone id goes in the "time-zone" extra, as in the platform's own broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", id).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeIsRecordedAndTheTaskTimesKeepTheirClockReading() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        DateTimeZone.setDefault(DateTimeZone.forID("America/Chicago"));
        ISettingsRepository settings = SettingsRepository.instance(app);
        settings.saveTimezone("America/Chicago");
        // The task starts at 09:00 in Chicago, and its active window runs to 11:00.
        DateTime nine = new LocalDate(2025, 3, 10).toDateTimeAtStartOfDay().plusHours(9);
        new Task(nine, nine.toLocalDate(), 201, 1, 0, false, 0, "", false, false, 0, false,
                nine, nine.plusHours(2), Task.STATUS.CURRENT).save().blockingGet();
        new QuestionnaireResult(nine.toLocalDate(), "q", "[{\"questionDate\":\"2025-03-10 09:00:00\"}]", 201).save().blockingGet();

        zoneChangesTo("Europe/Berlin");
        // Two changes in a row still leave the Chicago zone as the old zone, so the first
        // unhandled change keeps the zone saved before it.
        zoneChangesTo("Asia/Tokyo");
        assertTrue(settings.isTimezoneChange());
        assertEquals("America/Chicago", settings.getOldTimeZone());
        assertEquals("Asia/Tokyo", DateTimeZone.getDefault().getID());

        // A one-element array lets the anonymous Listener set a value the lambda below can read.
        boolean[] done = new boolean[1];
        TimeZoneUtils.updateDateTime(settings, new Listener<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                done[0] = result;
            }
        });
        // The listener reports true through onNext; waitUntil keeps idling the main looper until
        // it does, or fails after 20 seconds.
        Robo.waitUntil("times shifted", () -> done[0]);
        Task task = DatabaseHelper.getTasks().get(0);
        // The reading is still 09:00, now in Tokyo, so the stored instant was moved by the
        // difference between the two zones.
        assertEquals("2025-03-10 09:00", task.getActiveStartTime().toString("yyyy-MM-dd HH:mm"));
        assertEquals("2025-03-10 11:00", task.getActiveEndTime().toString("yyyy-MM-dd HH:mm"));
        assertTrue(DatabaseHelper.getQuestionnaires().get(0).getResponses().contains("2025-03-10 09:00:00"));
        // Once the times are updated, the saved zone becomes the new one.
        assertEquals("Asia/Tokyo", settings.getTimeZone());
    }

    @Test
    public void noChangeIsFlaggedWithoutASavedZoneOrForTheSameZone() {
        ISettingsRepository settings = SettingsRepository.instance(app);
        // No zone is saved at this point, so a change is not flagged.
        zoneChangesTo("Europe/Berlin");
        assertFalse(settings.isTimezoneChange());
        settings.saveTimezone("Europe/Berlin");
        // The broadcast names the zone already saved, and that is not flagged as a change either.
        zoneChangesTo("Europe/Berlin");
        assertFalse(settings.isTimezoneChange());
    }
}
