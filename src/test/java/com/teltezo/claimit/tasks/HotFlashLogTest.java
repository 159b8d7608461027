/*
 * Robolectric tests of the hot flash log screen for task 202. A participant is put in stage 2 on
 * the fake backend and synced, then the screen is opened and three strength counters are tapped
 * and saved. The saved log is checked in the local database, and in the first test also in the
 * answers the backend received. The second test backdates the log found after the sync to
 * yesterday's midnight, so that opening the screen discards it and starts a new log dated today.
 * The third shows both hot flash dialogs on a bare screen and checks that neither comes back after
 * recreation. The helpers must run in order: stage and sign-in, then open, then countAndSave.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.HotFlashLog;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogActivity;
import com.teltezo.claimit.presentation.hotflashlog.fragment.AddHotFlashLogDialog;
import com.teltezo.claimit.presentation.hotflashlog.fragment.OnSaveHotFlashLogDialog;
import com.teltezo.claimit.presentation.main.MainActivity;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HotFlashLogTest {

    /**
     * Participant ID used for the stage setup, for sign-in and for the upload lookup.
     */
    private static final String ANA = "482-913-576";
    /**
     * Task ID of the hot flash task; the intent, the database queries and the upload check all key
     * on it.
     */
    private static final long TASK = 202;

    /** Ana in the daily-logs stage, synced: the dashboard has started the hot flash task's first log. */
    private static void dailyLogsStage() {
        // The stage is started on the backend before sign-in, so the sync that follows pulls that
        // stage's tasks down.
        Robo.backend().startStage(ANA, 2);
        Robo.signInAndSync(ANA, "Morning42");
    }

    /**
     * Builds the screen for TASK with a null third argument and a false flag; setup() runs create,
     * start and resume so its views exist when it is returned.
     */
    private static HotFlashLogActivity open() {
        return Robolectric.buildActivity(HotFlashLogActivity.class,
                HotFlashLogActivity.getCallingIntent(RuntimeEnvironment.getApplication(), TASK, null, false)).setup().get();
    }

    /** Counts hot flashes by strength (Mild twice, Severe once) and saves them. */
    private static void countAndSave(HotFlashLogActivity screen) {
        // The fab brings up the strength list, which must hold four rows; rows 0 and 2 are the
        // Mild and Severe counters that the method's comment names.
        Robo.click(screen.findViewById(R.id.fab));
        RecyclerView types = screen.findViewById(R.id.recyclerView);
        assertEquals(4, types.getAdapter().getItemCount());
        // Two taps on row 0 and one on row 2 give counts 2 and 1; the entries check later expects
        // mild 2, severe 1 and moderate 0.
        Robo.click(row(types, 0).findViewById(R.id.btnAdd));
        Robo.click(row(types, 0).findViewById(R.id.btnAdd));
        Robo.click(row(types, 2).findViewById(R.id.btnAdd));
        assertTrue(Robo.visibleText(screen).contains("Hot Flash Log 1"));
        // The counter is shown two digits wide, so a single tap on Severe reads "Severe 01".
        assertEquals("Severe 01", ((TextView) row(types, 2).findViewById(R.id.tvType)).getText() + " "
                + ((TextView) row(types, 2).findViewById(R.id.tvCounter)).getText());
        // isFinishing being true after the tap shows that the save path ended the activity.
        Robo.click(screen.findViewById(R.id.btnSave));
        assertTrue(screen.isFinishing());
    }

    /**
     * The list is scrolled first because a RecyclerView only binds holders for rows in view;
     * findViewHolderForAdapterPosition returns null until the row is laid out, hence the wait
     * before it is read.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Robo.waitUntil("row shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void countedHotFlashesAreSavedInTheOpenLogAndUploaded() {
        BackendServer backend = Robo.backend();
        backend.startStage(ANA, 2);
        MainActivity main = Robo.signInAndSync(ANA, "Morning42");
        countAndSave(open());
        List<HotFlashLog> logs = DatabaseHelper.getHotFlashList(TASK);
        // Exactly one log exists, so the counts went into the log already open after the sync and
        // no new one was made.
        assertEquals(1, logs.size());
        String entries = logs.get(0).getEntries();
        // Entries are stored as JSON text, so the check matches key:value substrings; passing
        // entries as the message prints them on failure.
        assertTrue(entries, entries.contains("\"mild\":2") && entries.contains("\"severe\":1") && entries.contains("\"moderate\":0"));

        // The upload runs through the update service's jobs; runJobs is called inside the wait so
        // each poll drains pending jobs before it checks.
        main.startUpdateService();
        Robo.waitUntil("log uploaded", () -> {
            Robo.runJobs();
            // The answers carry the entries as escaped JSON, so the match is on mild\":2 with a
            // backslash before the quote.
            return TaskScreens.uploadedAnswers(backend, ANA, TASK).contains("mild\\\":2");
        });
    }

    @Test
    public void anEmptyLogLeftOpenFromAnEarlierDayIsDiscarded() {
        dailyLogsStage();
        // The log present after the sync is rewritten to start at yesterday's midnight, in the
        // yyyy-MM-dd HH:mm:ss form.
        HotFlashLog stale = DatabaseHelper.getHotFlashList(TASK).get(0);
        String yesterday = new DateTime().minusDays(1).withTimeAtStartOfDay().toString("yyyy-MM-dd HH:mm:ss");
        stale.setLogDate(yesterday);
        stale.setLastLogTime(yesterday);
        // blockingGet makes the write finish before the screen is opened and reads the log.
        stale.update().blockingGet();

        countAndSave(open());
        List<HotFlashLog> logs = DatabaseHelper.getHotFlashList(TASK);
        // There are two logs: the stale one is kept but flagged as discarded at index 0, and the
        // new one at index 1 holds today's counts.
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).isDiscarded());
        assertTrue(logs.get(1).getEntries().contains("\"mild\":2"));
        // The first ten characters of the stored date are its yyyy-MM-dd part, so the new log is
        // dated today.
        assertEquals(new DateTime().toString("yyyy-MM-dd"), logs.get(1).getLogDate().substring(0, 10));
    }

    @Test
    public void itsDialogsRecreatedWithTheirScreenCloseInsteadOfStayingWithoutAListener() {
        // A bare host activity is used so the dialogs are tested apart from the hot flash screen.
        ActivityController<FragmentActivity> screen = TaskScreens.dialogScreen();
        AddHotFlashLogDialog prompt = new AddHotFlashLogDialog();
        prompt.show(screen.get().getSupportFragmentManager(), "prompt");
        // The listener is set on the instance after show(); the no-op listeners leave each dialog
        // fully wired before the recreation.
        prompt.setUpListener(new AddHotFlashLogDialog.SuccessListener() {
            @Override public void onNoAdditionalLog(DialogFragment dialog) { }
            @Override public void onRecordNewLog(DialogFragment dialog) { }
            @Override public void onRemindMeLater(DialogFragment dialog) { }
        });
        OnSaveHotFlashLogDialog saved = new OnSaveHotFlashLogDialog();
        saved.show(screen.get().getSupportFragmentManager(), "saved");
        saved.setUpListener(new OnSaveHotFlashLogDialog.SuccessListener() {
            @Override public void onNoAdditionalLog(DialogFragment dialog) { }
            @Override public void onRecordNewLog(DialogFragment dialog) { }
            @Override public void onRemindMeLater(DialogFragment dialog) { }
        });
        // Idling the main looper runs the pending fragment transactions so the dialogs actually
        // show.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.getDialog().isShowing() && saved.getDialog().isShowing());

        // Recreation rebuilds fragments from saved state, without the listeners set above; the
        // null lookups expect both dialogs to be gone rather than restored without a listener.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("prompt"));
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("saved"));
    }
}
