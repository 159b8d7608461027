/*
 * Robolectric test that books a blood draw for task 112 from start to end. Location permission is
 * denied so the screen asks for it. A ZIP then lists the nearby sites, and a weekday of next month
 * and the first time slot are chosen. The booking is checked on the fake backend and in the local
 * lab task. Pressing back must show the time list without the booked slot and with Next hidden.
 * tap sends a down and up touch pair, which is how the calendar is driven here and in
 * LabAppointmentRulesTest.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.gson.JsonObject;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabAppointmentTest {

    /**
     * Task ID shared by the intent and the local lab task lookup.
     */
    private static final long TASK = 112;

    @Test
    public void zipSiteDateAndTimeBookTheBloodDraw() {
        BackendServer backend = Robo.backend();
        Robo.signIn("482-913-576", "Morning42");
        // Not yet allowed: the first open asks for the device's location to list the sites near it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LabAppointmentActivity screen = Robolectric.buildActivity(LabAppointmentActivity.class,
                LabAppointmentActivity.getCallingIntent(RuntimeEnvironment.getApplication(), TASK, null)).setup().get();
        // The last permission request must include fine location.
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        ((EditText) screen.findViewById(R.id.etZipCode)).setText("62701");
        Robo.waitUntil("sites listed", () -> Robo.visibleText(screen).contains("Harbor Road Patient Service Center"));
        String sites = Robo.visibleText(screen);
        // The list is filtered by ZIP: two centers and the prompt text appear, while a center
        // named Northfield must not.
        assertTrue(sites, sites.contains("Lakeside Patient Service Center") && !sites.contains("Northfield")
                && sites.contains("choose the patient service center closest to you"));
        Robo.click(((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btnLocation));
        Robo.click(screen.findViewById(R.id.btnNext));

        // A weekday of next month: the third week's Wednesday column.
        Robo.waitUntil("calendar shown", () -> screen.findViewById(R.id.calendarView) != null);
        CompactCalendarView calendar = screen.findViewById(R.id.calendarView);
        // One scroll right from the current month shows next month.
        calendar.scrollRight();
        // x = 2.5/7 of the width is the centre of the third column, and y = 3.5 day heights is the
        // centre of the fourth row.
        tap(calendar, calendar.getWidth() * 2.5f / 7, calendar.getHeightPerDay() * 3.5f);
        Robo.click(screen.findViewById(R.id.btnNext));

        Robo.waitUntil("times listed", () -> Robo.visibleText(screen).contains("08 : 00"));
        RecyclerView times = screen.findViewById(R.id.recyclerView);
        // 08:00 is the first slot listed, so row 0 is the slot that is booked.
        Robo.click(times.getChildAt(0).findViewById(R.id.tvTimeSlot));
        Robo.click(screen.findViewById(R.id.btnNext));

        Robo.waitUntil("booking acknowledged", () -> Robo.visibleText(screen).contains("Your blood draw is booked."));
        List<JsonObject> booked = backend.appointments("482-913-576");
        assertEquals(1, booked.size());
        String kept = booked.get(0).toString();
        assertTrue(kept, kept.contains("Harbor Road Patient Service Center") && kept.contains("08:00"));
        // The local lab task for TASK must show the status "created" after the booking.
        assertEquals("created", DatabaseHelper.getLabTask(TASK).getStatus());

        // Back to the times: the booked 08:00 is gone, and no other slot stands selected in its place.
        screen.onBackPressed();
        // The wait is on 08 : 30 because 08 : 00 must no longer appear.
        Robo.waitUntil("times listed again", () -> Robo.visibleText(screen).contains("08 : 30"));
        assertFalse(Robo.visibleText(screen).contains("08 : 00"));
        // GONE rather than INVISIBLE: with no slot selected, the Next button takes no space.
        assertEquals(View.GONE, screen.findViewById(R.id.btnNext).getVisibility());
    }

    /**
     * Sends a down and then an up at the same point, 50 ms apart, so the view receives a short
     * tap; metaState is 0.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Robo.waitUntil("tap handled", () -> true);
    }
}
