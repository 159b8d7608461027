/*
 * Robolectric test that walks the lab appointment screen for task 112 through three refusals.
 * First comes a ZIP with no sites, then a day in the previous month, then a time slot that another
 * participant takes while the list is open. The rival booking is made directly against the fake
 * backend over HTTP with post. That call first gets an access token for the second participant and
 * then creates an appointment on the same date at 08:00. The final check is that no appointment
 * was kept for the first participant.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabAppointmentRulesTest {

    @Test
    public void unknownZipPastDayAndTakenSlotAreRefused() throws Exception {
        BackendServer backend = Robo.backend();
        Robo.signIn("482-913-576", "Morning42");
        LabAppointmentActivity screen = Robolectric.buildActivity(LabAppointmentActivity.class,
                LabAppointmentActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 112, null)).setup().get();
        EditText zip = screen.findViewById(R.id.etZipCode);
        // No button is tapped: setting the text alone is expected to start the site lookup, and
        // 99999 finds no sites.
        zip.setText("99999");
        Robo.waitUntil("no sites", () -> Robo.visibleText(screen).contains("No sites found for ZIP code 99999."));
        zip.setText("62701");
        Robo.waitUntil("sites listed", () -> Robo.visibleText(screen).contains("Harbor Road Patient Service Center"));
        // Picks the first listed site and moves on to the calendar.
        Robo.click(((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btnLocation));
        Robo.click(screen.findViewById(R.id.btnNext));

        CompactCalendarView calendar = screen.findViewById(R.id.calendarView);
        // scrollLeft shows the previous month, so the day tapped next is in the past.
        calendar.scrollLeft();
        // Taps the centre of the third column (x = 2.5/7 of the width) and the fourth row (y = 3.5
        // day heights).
        LabAppointmentTest.tap(calendar, calendar.getWidth() * 2.5f / 7, calendar.getHeightPerDay() * 3.5f);
        assertTrue(Robo.visibleText(screen).contains("Sorry! You can not select current or previous dates."));
        // After a refused date the Next button is not shown.
        assertFalse(screen.findViewById(R.id.btnNext).isShown());
        // Two scrolls right from the previous month land on next month, the month that
        // LabAppointmentTest books in.
        calendar.scrollRight();
        calendar.scrollRight();
        LabAppointmentTest.tap(calendar, calendar.getWidth() * 2.5f / 7, calendar.getHeightPerDay() * 3.5f);
        Robo.click(screen.findViewById(R.id.btnNext));
        Robo.waitUntil("times listed", () -> Robo.visibleText(screen).contains("08 : 00"));

        // Another participant books 08:00 at the same site on that day while the list is open.
        AppointmentDetails chosen = screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout)
                .getArguments().getParcelable("bundle");
        // setPassword returns a token under data.access_token, which authorises the rival booking
        // below.
        String token = post(backend, "setPassword", "{\"participantID\":\"731-205-648\",\"password\":\"sunrise7\"}")
                .getAsJsonObject("data").get("access_token").getAsString();
        // A respcode of "200" confirms that the backend accepted the rival booking.
        assertEquals("200", post(backend, "createAppointment", "{\"access_token\":\"" + token + "\",\"uuid\":\"731-205-648\","
                + "\"type\":\"create\",\"task_id\":\"112\",\"appointmentData\":{\"site_id\":\"101\",\"date\":\"" + chosen.getLocalDate()
                + "\",\"time\":\"08:00\"}}").get("respcode").getAsString());

        // The first row is still the 08:00 slot, because the list was loaded before the rival
        // booking.
        View first = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0);
        Robo.click(first.findViewById(R.id.tvTimeSlot));
        Robo.click(screen.findViewById(R.id.btnNext));
        // The refusal message must appear, and the backend must hold no appointment for the first
        // participant.
        Robo.waitUntil("slot refused", () -> Robo.visibleText(screen).contains("The selected time is no longer available."));
        assertTrue(backend.appointments("482-913-576").isEmpty());
    }

    /**
     * Posts JSON to the backend's url() + "api/" + endpoint and parses the response body as an
     * object; HttpURLConnection.getInputStream throws on HTTP error codes, so a failed call fails
     * the test.
     */
    private static JsonObject post(BackendServer backend, String endpoint, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + "api/" + endpoint).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // Closing the output stream before the response is read ends the request body.
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
