/*
 * Two Robolectric tests walk the stool log screens. The first starts stage 2, opens the log from
 * the dashboard and moves from list to time screen, type picker, saved screen and back to the
 * list. It then checks the stored row and waits until task 201's answers reach the backend. The
 * second opens the time and type screens directly and checks that each refuses to move on without
 * valid input, so no next activity is started and no log is stored. Clicks, pickers and background
 * jobs are driven through the Robo and TaskScreens helpers.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.BristolStoolLog;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Bristol stool log: when, which of the seven types, then saved, listed and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class BristolIndexLogTaskTest {

    /**
     * Participant ID used to start the stage, to sign in and to read the backend's uploads.
     */
    private static final String BEN = "731-205-648";

    @Test
    public void bowelMovementTimeAndTypeAreSavedListedAndUploaded() {
        BackendServer backend = Robo.backend();
        // The stage is started before signing in and syncing, so the synced dashboard has the
        // stage's tasks to open.
        backend.startStage(BEN, 2);
        MainActivity main = Robo.signInAndSync(BEN, "sunrise7");
        TaskScreens.openFromDashboard(main, "Stool log");
        BristolIndexLogListActivity list = Robo.next(BristolIndexLogListActivity.class);
        assertEquals("Stool log", list.getTitle().toString());
        Robo.waitUntil("empty list notice", () -> Robo.visibleText(list).contains("Log each bowel movement of the day."));
        Robo.click(list.findViewById(R.id.fab));

        BristolIndexLogActivity when = Robo.next(BristolIndexLogActivity.class);
        // 00:00 today is already past whenever the test runs. It reads back later as "12:00 AM" on
        // today's date.
        TaskScreens.pickTime(when.findViewById(R.id.etTime), 0, 0);
        Robo.click(when.findViewById(R.id.btnNext));
        SelectBristolTypeActivity type = Robo.next(SelectBristolTypeActivity.class);
        RecyclerView types = type.findViewById(R.id.recyclerView);
        assertEquals(7, types.getAdapter().getItemCount());
        // Only bound rows have views to click, so the test scrolls to adapter position 3 (the
        // fourth type) and waits until its holder exists.
        types.scrollToPosition(3);
        Robo.waitUntil("type 4 shown", () -> types.findViewHolderForAdapterPosition(3) != null);
        Robo.click(types.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.radioType));
        Robo.click(type.findViewById(R.id.btnNext));
        AddBristolTypeActivity done = Robo.next(AddBristolTypeActivity.class);
        assertTrue(Robo.visibleText(done).contains("Log saved."));
        Robo.click(done.findViewById(R.id.finishBTN));

        BristolIndexLogListActivity listed = Robo.next(BristolIndexLogListActivity.class);
        // Entries are listed as type and 12-hour time, so Type 4 picked at 00:00 reads "Type 4 at
        // 12:00 AM".
        Robo.waitUntil("entry listed", () -> Robo.visibleText(listed).contains("Type 4 at 12:00 AM"));
        List<BristolStoolLog> logs = DatabaseHelper.getStoolIndexLogs();
        assertEquals(1, logs.size());
        // Date and time are stored as one string: today in yyyy-MM-dd, a space, then the 12-hour
        // time, e.g. "2024-…-… 12:00 AM" with today's date in front.
        assertEquals(LocalDate.now().toString("yyyy-MM-dd") + " 12:00 AM", logs.get(0).getBowelMovementDateTime());
        assertTrue(logs.get(0).getBristolType().contains("Like a sausage or snake, smooth and soft"));

        main.startUpdateService();
        // The upload runs as queued jobs. Each poll runs pending jobs again until task 201's
        // uploaded answers include the Type 4 title.
        Robo.waitUntil("log uploaded", () -> {
            Robo.runJobs();
            return TaskScreens.uploadedAnswers(backend, BEN, 201).contains("\"title\":\"Type 4\"");
        });
        // The uploaded answer carries an empty imageURL. The answers string is passed as the
        // assertion message so a failure shows what was sent.
        assertTrue(TaskScreens.uploadedAnswers(backend, BEN, 201), TaskScreens.uploadedAnswers(backend, BEN, 201).contains("\"imageURL\":\"\""));
    }

    @Test
    public void entryNeedsAPastTimeAndAType() {
        Robo.backend();
        Robo.signIn(BEN, "sunrise7");
        // Opened directly for task 201 without the dashboard; setup brings it to the resumed
        // state.
        BristolIndexLogActivity when = Robolectric.buildActivity(BristolIndexLogActivity.class,
                BristolIndexLogActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 201, null)).setup().get();
        Robo.click(when.findViewById(R.id.btnNext));
        // Tapping Next with no time picked shows the "select the time" prompt.
        assertTrue(TaskScreens.shown(when).contains("Please select the time"));
        // 23:59 is still ahead today, and the screen refuses a time that has not yet passed.
        TaskScreens.pickTime(when.findViewById(R.id.etTime), 23, 59);
        Robo.click(when.findViewById(R.id.btnNext));
        assertTrue(TaskScreens.shown(when).contains("Please select a valid time"));
        // No activity was started, so both refusals kept the user on the time screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The type screen is opened with task 201, a 0 argument, and midnight today in the same
        // string format that the saved log uses.
        SelectBristolTypeActivity type = Robolectric.buildActivity(SelectBristolTypeActivity.class,
                SelectBristolTypeActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 201, 0,
                        LocalDate.now().toString("yyyy-MM-dd") + " 12:00 AM")).setup().get();
        Robo.click(type.findViewById(R.id.btnNext));
        assertTrue(TaskScreens.shown(type).contains("Please choose a stool type"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Neither screen stored anything.
        assertTrue(DatabaseHelper.getStoolIndexLogs().isEmpty());
    }
}
