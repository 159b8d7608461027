/*
 * Books blood draw task 112 through LabAppointmentActivity, has the BackendServer confirm it, and
 * follows it into the drawer's requisition list and its PDF. book drives the booking screen step
 * by step; open builds a fresh details screen for the same task. The requisition form is checked
 * as unavailable before confirmation and offered after it. The PDF's title and text are compared
 * with the confirmation ID the backend holds.
 */
package com.teltezo.claimit.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentActivity;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.sign_ecrf.PdfViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's requisition forms (RequisitionView): the blood draw booked in the app, and its form once the lab confirms it. */
@RunWith(RobolectricTestRunner.class)
public class RequisitionTest {

    private static final String ANA = "482-913-576";
    private static final long BLOOD_DRAW = 112;

    @Test
    public void confirmedBloodDrawIsListedWithItsRequisitionForm() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signInAndSync(ANA, "Morning42");
        book();
        // Booking alone must not make the requisition form available.
        assertFalse(DatabaseHelper.getLabTask(BLOOD_DRAW).isRequisitionFormAvailable());

        // Once the lab has confirmed it, the appointment's details fetch its form.
        backend.confirmAppointment(ANA, BLOOD_DRAW);
        // A new screen is built after the confirmation, so it loads the confirmed state.
        LabAppointmentActivity details = open();
        Robo.waitUntil("form offered", () -> details.findViewById(R.id.btnRequisitionForm).isShown());

        // Showing the dashboard again refreshes the drawer, which then offers the requisition forms.
        Robo.openDrawerItem(main, "Pending tasks");
        Robo.openDrawerItem(main, "Dashboard");
        Robo.openDrawerItem(main, "Requisition form");
        RecyclerView list = main.findViewById(R.id.requisitionView).findViewById(R.id.recyclerView);
        // The expected text puts the title, the appointment label and the site on separate lines;
        // exactly one entry must be listed.
        Robo.waitUntil("blood draw listed", () -> Robo.visibleText(main).contains("Blood draw\nAppointment 2\nHarbor Road Patient Service Center"));
        assertEquals(1, list.getAdapter().getItemCount());

        Robo.click(list.getChildAt(0).findViewById(R.id.btnView));
        PdfViewerActivity form = Robo.next(PdfViewerActivity.class);
        // The PDF's title is the confirmation_id of the first appointment the backend holds for
        // the participant, plus ".pdf".
        String confirmation = backend.appointments(ANA).get(0).getAsJsonObject("appointment").get("confirmation_id").getAsString();
        assertEquals(confirmation + ".pdf", form.getTitle().toString());
        String shown = Robo.visibleText(form);
        assertTrue(shown, shown.contains("Laboratory requisition") && shown.contains("Participant: 482-913-576  Ana Lopez")
                && shown.contains("Confirmation: " + confirmation));
    }

    private static LabAppointmentActivity open() {
        return Robolectric.buildActivity(LabAppointmentActivity.class,
                LabAppointmentActivity.getCallingIntent(RuntimeEnvironment.getApplication(), BLOOD_DRAW, null)).setup().get();
    }

    /** Books the blood draw as a person does: ZIP code, the first site, a weekday of next month, the first time. */
    private static void book() {
        LabAppointmentActivity screen = open();
        ((EditText) screen.findViewById(R.id.etZipCode)).setText("62701");
        Robo.waitUntil("sites listed", () -> Robo.visibleText(screen).contains("Harbor Road Patient Service Center"));
        Robo.click(((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btnLocation));
        Robo.click(screen.findViewById(R.id.btnNext));
        Robo.waitUntil("calendar shown", () -> screen.findViewById(R.id.calendarView) != null);
        CompactCalendarView calendar = screen.findViewById(R.id.calendarView);
        // Moves the calendar one month ahead before the tap.
        calendar.scrollRight();
        long t = SystemClock.uptimeMillis();
        // x is the middle of the third of seven columns and y is halfway into the fourth
        // day-height band from the top; for a width of 700, x is 250.
        float x = calendar.getWidth() * 2.5f / 7, y = calendar.getHeightPerDay() * 3.5f;
        // DOWN and UP at the same point, 50 ms apart, make a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Robo.click(screen.findViewById(R.id.btnNext));
        Robo.waitUntil("times listed", () -> Robo.visibleText(screen).contains("08 : 00"));
        // Picks the first listed time slot, then confirms with Next.
        Robo.click(((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tvTimeSlot));
        Robo.click(screen.findViewById(R.id.btnNext));
        Robo.waitUntil("booked", () -> Robo.visibleText(screen).contains("Your blood draw is booked."));
    }
}
