/*
 * Books two appointments for one participant on the server, one confirmed and one not, then signs
 * in, syncs and opens the Appointments drawer entry. It checks the list, opens row 0's details,
 * goes back and opens row 1's, so the details view must be refilled for each row.
 */
package com.teltezo.claimit.appointment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's appointments (AppointmentView): the participant's appointments from the server, and one's details. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    @Test
    public void listsTheBookedAppointmentAndShowsItsDetails() {
        BackendServer backend = Robo.backend();
        // The returned string is looked for later in the details view, to tell which appointment
        // it shows.
        String confirmation = backend.bookAppointment("482-913-576", 112, true);
        // the next slot of the same day, not yet confirmed
        String pending = backend.bookAppointment("482-913-576", 112, false);
        MainActivity main = Robo.signInAndSync("482-913-576", "Morning42");
        Robo.openDrawerItem(main, "Appointments");

        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list fills only after the appointments arrive from the server, so the test waits for
        // a row's text before reading the screen.
        Robo.waitUntil("appointment listed", () -> Robo.visibleText(main).contains("Blood draw"));
        String shown = Robo.visibleText(main);
        assertTrue(shown, shown.contains("Confirmed"));

        Robo.click(list.getLayoutManager().findViewByPosition(0));
        View details = main.findViewById(R.id.appointmentDetailsView);
        Robo.waitUntil("details shown", details::isShown);
        shown = Robo.visibleText(main);
        assertTrue(shown, shown.contains(confirmation) && shown.contains("Harbor Road Patient Service Center"));

        Robo.click(main.findViewById(R.id.tvBackAppointments));
        Robo.waitUntil("list shown", list::isShown);
        // Row 1 holds the unconfirmed booking; the wait below needs its string on screen as well
        // as the details view shown.
        Robo.click(list.getLayoutManager().findViewByPosition(1));
        Robo.waitUntil("second details shown", () -> details.isShown() && Robo.visibleText(main).contains(pending));
        // The first booking's string must be gone, so the details view replaces its content rather
        // than adding to it.
        assertFalse(Robo.visibleText(main).contains(confirmation));
    }
}
