/*
 * Robolectric tests of the out-of-service screen for task 107. Times are picked with
 * TaskScreens.pickTime and submitted, and the entries stored for today are read back. One test
 * stores 00:15 to 01:45, then checks the listed duration and that the start field is cleared. The
 * other runs the checks for a missing start, a missing end and an end before the start.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.OutOfService;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceActivity;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The out-of-service task (out_of_service, task 107 of the trial): a period away is stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class OutOfServiceTaskTest {

    private static OutOfServiceActivity open() {
        // The intent takes only the task ID, with no third argument as the other task screens
        // have.
        return Robolectric.buildActivity(OutOfServiceActivity.class,
                OutOfServiceActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 107)).setup().get();
    }

    private static List<OutOfService> stored() {
        // Reads today's stored entries; blockingGet waits for the query to finish.
        return DatabaseHelper.getOutOfServiceEntries(LocalDate.now()).blockingGet();
    }

    @Test
    public void periodIsStoredAndListed() {
        Robo.backend();
        Robo.signIn("731-205-648", "sunrise7");
        OutOfServiceActivity screen = open();
        // 00:15 to 01:45 is 90 minutes, which the list shows as "(1 hour 30 mins)".
        TaskScreens.pickTime(screen.findViewById(R.id.startTimeET), 0, 15);
        TaskScreens.pickTime(screen.findViewById(R.id.endTimeET), 1, 45);
        Robo.click(screen.findViewById(R.id.submitBTN));

        List<OutOfService> entries = stored();
        assertEquals(1, entries.size());
        assertEquals("00:15-01:45", entries.get(0).getStartTime() + "-" + entries.get(0).getEndTime());
        String shown = TaskScreens.shown(screen);
        assertTrue(shown, shown.contains("(1 hour 30 mins)"));
        // The start field is emptied after a save, ready for the next period.
        assertEquals("", ((TextView) screen.findViewById(R.id.startTimeET)).getText().toString());
    }

    @Test
    public void submitNeedsStartThenEndNotBeforeStart() {
        // This test does not sign in; each check here stops before anything is stored.
        Robo.backend();
        OutOfServiceActivity screen = open();
        Robo.click(screen.findViewById(R.id.submitBTN));
        assertTrue(TaskScreens.shown(screen).contains("Please select a start time."));
        TaskScreens.pickTime(screen.findViewById(R.id.startTimeET), 14, 30);
        Robo.click(screen.findViewById(R.id.submitBTN));
        assertTrue(TaskScreens.shown(screen).contains("Please select an end time."));
        // 14:10 is before 14:30, so the end time is refused as soon as it is picked, with no
        // submit, and the end field is left empty.
        TaskScreens.pickTime(screen.findViewById(R.id.endTimeET), 14, 10);
        assertTrue(TaskScreens.shown(screen).contains("The end time must not be before the start time."));
        assertEquals("", ((TextView) screen.findViewById(R.id.endTimeET)).getText().toString());
        assertTrue(stored().isEmpty());
    }
}
