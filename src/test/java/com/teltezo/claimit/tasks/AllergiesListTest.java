/*
 * Drives the allergies task under Robolectric. The test signs in against the test backend, opens
 * the allergy list for task 105 and adds one allergy through the form. It then ticks the
 * confirmation and submits the task. It checks that the entry is shown and stored with its
 * comment, that the stage task is completed, that a sync is flagged and that a stage log entry
 * names the task. The list's controller is kept so the list can be paused and resumed after the
 * form closes.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.framework.persistance.db.Allergies;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesActivity;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AllergiesListTest {

    /**
     * Task ID passed in the list's intent. The same ID is used to read back both the stored
     * allergies and the stage task, so all three must agree.
     */
    private static final long TASK = 105;

    @Test
    public void addedAllergyIsListedStoredAndTheTaskCompleted() {
        Robo.backend();
        Robo.signIn("482-913-576", "Morning42");
        // setup() takes the list through create, start and resume so it is on screen. The
        // controller is held for the lifecycle cycle below.
        ActivityController<AllergiesListActivity> controller = Robolectric.buildActivity(AllergiesListActivity.class,
                AllergiesListActivity.getCallingIntent(RuntimeEnvironment.getApplication(), TASK, null)).setup();
        AllergiesListActivity list = controller.get();
        assertTrue(Robo.visibleText(list).contains("List any allergies a doctor has found."));

        Robo.click(list.findViewById(R.id.fab));
        AllergiesActivity form = Robo.next(AllergiesActivity.class);
        ((EditText) form.findViewById(R.id.etMedicineName)).setText("Penicillin");
        ((EditText) form.findViewById(R.id.etComment)).setText("Rash as a child");
        Robo.click(form.findViewById(R.id.btnSave));
        assertTrue(form.isFinishing());

        // Once the form has finished, pausing and resuming the list runs its lifecycle callbacks
        // again; the test then waits for the new row to appear.
        controller.pause().resume();
        Robo.waitUntil("allergy listed", () -> Robo.visibleText(list).contains("Penicillin"));
        // Read straight from the database by task ID. Exactly one row shows the save happened
        // once.
        List<Allergies> stored = DatabaseHelper.getAllergiesList(TASK);
        assertEquals(1, stored.size());
        assertEquals("Rash as a child", stored.get(0).getComment());

        // The confirmation box is ticked before the submit menu item is chosen.
        Robo.click(list.findViewById(R.id.confirmationCheck));
        shadowOf(list).clickMenuItem(R.id.action_submit);
        // Submitting raises a dialog; its positive button is what finishes the list and completes
        // the task.
        Robo.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(list.isFinishing());
        assertTrue(DatabaseHelper.getStageTask(TASK).blockingGet().isCompleted());
        // Completion marks the settings as needing a sync. It also queues a stage log request
        // whose first description names the task.
        assertTrue(SettingsRepository.instance(list).isNeedToSync());
        String log = SettingsRepository.instance(list).getStageLogRequest().get(0).getDescription();
        assertTrue(log, log.contains("has completed Your allergies."));
    }
}
