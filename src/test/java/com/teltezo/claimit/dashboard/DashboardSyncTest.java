/*
 * Tests the main screen after signing in and syncing against a BackendServer. It checks the tasks
 * and stage shown, the pending count in countTV, the stage reported in the first upload, and how
 * later syncs react to a locally stored tag and to the backend's hold state. backToDashboard
 * triggers a new sync by switching the drawer to another screen and back. Tests that resync poll,
 * running queued jobs on each check, until the count text reaches the expected value.
 */
package com.teltezo.claimit.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's dashboard: the sync with the backend and what it then shows. */
@RunWith(RobolectricTestRunner.class)
public class DashboardSyncTest {

    private static final String ANA = "482-913-576";

    /**
     * Returns the text as shown, so counts are compared as strings such as "11".
     */
    static String pendingCount(MainActivity main) {
        return ((TextView) main.findViewById(R.id.countTV)).getText().toString();
    }

    /** Away to another screen of the drawer and back: showing the dashboard again syncs it. */
    static void backToDashboard(MainActivity main) {
        Robo.openDrawerItem(main, "Pending tasks");
        Robo.openDrawerItem(main, "Dashboard");
    }

    @Test
    public void firstSyncShowsTheFirstStagesTasksAndReportsTheStageStarted() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signInAndSync(ANA, "Morning42");

        String shown = Robo.visibleText(main);
        assertTrue(shown, shown.contains("GETTING STARTED") && shown.contains("Welcome") && shown.contains("Consent form"));
        // Eleven pending tasks after the first sync; the tag test below expects twelve once one
        // more task is added.
        assertEquals("11", pendingCount(main));
        for (StageTask task : DatabaseHelper.getAllStageTask()) {
            // Each stored stage task must be active exactly when it belongs to stage 1; the title
            // is the assertion's message.
            assertEquals(task.getTaskTitle(), task.getStageID() == 1, task.isActive());
        }
        // The upload that follows the sync tells the backend the first stage has started.
        JsonObject stage1 = null;
        // Index 0 is the upload that followed the sign-in sync.
        for (JsonElement s : backend.uploads(ANA).get(0).getAsJsonArray("stages")) {
            if (s.getAsJsonObject().get("stageID").getAsInt() == 1) stage1 = s.getAsJsonObject();
        }
        assertTrue(String.valueOf(stage1), stage1.get("active").getAsBoolean());
    }

    @Test
    public void aTaskWhoseAndTagConditionHoldsStaysOpen() {
        Robo.backend();
        MainActivity main = Robo.signInAndSync(ANA, "Morning42");
        // Stores the tag arm with value A, so the AND condition of the task built next holds.
        DynamicTags arm = new DynamicTags();
        arm.setDynamicVariable("arm");
        arm.setValue("A");
        arm.save().blockingGet();
        // Copies task 101 under the new ID 901 by changing the ID before saving. The tagDependency
        // requires arm to equal A.
        StageTask armTask = DatabaseHelper.getStageTask(101L).blockingGet();
        armTask.setTaskID(901);
        armTask.setTaskTitle("Arm A welcome");
        armTask.setTaskDetails("{\"tagDependency\":[{\"dependencyTag\":\"arm\",\"dependencyValue\":\"A\",\"operator\":\"AND\"}]}");
        armTask.save().blockingGet();

        backToDashboard(main);
        Robo.waitUntil("arm task counted", () -> {
            Robo.runJobs();
            return "12".equals(pendingCount(main));
        });
        // With the condition met, the copy must not be marked completed.
        assertFalse(DatabaseHelper.getStageTask(901L).blockingGet().isStageCompleted());
    }

    @Test
    public void refreshBringsTheStudyTeamsHoldAndItsEnd() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signInAndSync(ANA, "Morning42");

        // While on hold, the message must be shown, the count must drop to 0, and settings must
        // report the hold.
        backend.setOnHold(ANA, true, "The study is paused for a week.");
        backToDashboard(main);
        Robo.waitUntil("hold shown", () -> Robo.visibleText(main).contains("The study is paused for a week."));
        assertEquals("0", pendingCount(main));
        assertTrue(SettingsRepository.instance(RuntimeEnvironment.getApplication()).isTrialOnHold());

        // Lifting the hold with an empty message must bring the count back to 11 and remove the
        // message.
        backend.setOnHold(ANA, false, "");
        backToDashboard(main);
        Robo.waitUntil("tasks back", () -> {
            Robo.runJobs();
            return "11".equals(pendingCount(main));
        });
        assertFalse(Robo.visibleText(main).contains("The study is paused for a week."));
    }
}
