package com.teltezo.claimit.main;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.presentation.diary.DiaryEntryActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task list of the drawer (TasksView): the current stage's pending tasks, each one startable. */
@RunWith(RobolectricTestRunner.class)
public class TasksListTest {

    @Test
    public void listsTheCurrentStagesPendingTasksAndStartsOne() {
        Robo.backend();
        MainActivity main = Robo.signInAndSync("482-913-576", "Morning42");
        Robo.openDrawerItem(main, "Pending tasks");

        TextView count = main.findViewById(R.id.pendingTasksTV);
        Robo.waitUntil("pending tasks listed", () -> "10 pending tasks".contentEquals(count.getText()));
        String shown = Robo.visibleText(main);
        // The welcome message shows on the dashboard only; the next stage's logs are not due yet.
        assertTrue(shown, shown.contains("Consent form") && shown.contains("Your medicines")
                && !shown.contains("Welcome") && !shown.contains("Stool log"));

        Robo.startTask(main, "Sleep diary");
        Robo.next(DiaryEntryActivity.class);
    }
}
