/*
 * Checks the dashboard's week row and timeline after sign-in and sync. The week row must hold
 * seven children whose dates match Monday to Sunday of the current week. The timeline is then
 * scrolled row by row until the "Your medicines" row appears; its icon text and its click target,
 * MedicationListActivity, are checked. Last, tapping the pending count must show the task list.
 */
package com.teltezo.claimit.dashboard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's week row and timeline: this week's days, tasks that open their screen, the count that opens the list. */
@RunWith(RobolectricTestRunner.class)
public class TimelineAndWeekTest {

    @Test
    public void weekShowsThisWeekAndTheTimelineOpensTasksAndTheList() {
        Robo.backend();
        MainActivity main = Robo.signInAndSync("482-913-576", "Morning42");

        ViewGroup week = main.findViewById(R.id.calendar_overview);
        assertEquals(7, week.getChildCount());
        // In Joda's ISO week, day 1 is Monday, so child i shows Monday plus i days; if today were
        // Thursday the 13th, the row would read 10 through 16.
        LocalDate monday = LocalDate.now().withDayOfWeek(1);
        for (int i = 0; i < 7; i++) {
            assertEquals(String.valueOf(monday.plusDays(i).getDayOfMonth()),
                    ((TextView) week.getChildAt(i).findViewById(R.id.date)).getText().toString());
        }

        RecyclerView timeline = main.findViewById(R.id.timelineView);
        View medicines = null;
        // Starts at position 1 and stops at the first match. findViewByPosition returns null for
        // rows not laid out, and those are skipped; if no row matches, medicines stays null and
        // the icon check throws.
        for (int i = 1; i < timeline.getAdapter().getItemCount() && medicines == null; i++) {
            timeline.scrollToPosition(i);
            // The condition is already true; the call serves only for waitUntil's own handling
            // between the scroll and the lookup.
            Robo.waitUntil("row " + i, () -> true);
            View row = timeline.getLayoutManager().findViewByPosition(i);
            if (row != null && "Your medicines".contentEquals(((TextView) row.findViewById(R.id.titleTV)).getText())) medicines = row;
        }
        // the task's "fa-medkit" icon, drawn from the app's strings
        assertEquals(main.getString(R.string.fa_medkit), ((TextView) medicines.findViewById(R.id.tvIcon)).getText().toString());
        Robo.click(medicines.findViewById(R.id.rootCL));
        Robo.next(MedicationListActivity.class);

        Robo.click(main.findViewById(R.id.countTV));
        Robo.waitUntil("task list shown", () -> main.findViewById(R.id.myTasksView).isShown()
                && Robo.visibleText(main).contains("10 pending tasks"));
    }
}
