/*
 * Robolectric test that adds one medication for task 104 through the list and form screens. It
 * checks that the medication is shown in the list, stored locally with its frequency, and sent to
 * the fake backend once the list is confirmed and submitted. The list is held through its
 * controller so it can be paused and resumed after the form closes, and only then is the new row
 * checked.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.Medication;
import com.teltezo.claimit.presentation.medication.MedicationActivity;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MedicationListTest {

    private static final long TASK = 104;

    @Test
    public void addedMedicationIsListedStoredAndUploaded() {
        BackendServer backend = Robo.backend();
        Robo.signIn("482-913-576", "Morning42");
        // The controller is kept, not just the activity, so the list can be paused and resumed
        // later.
        ActivityController<MedicationListActivity> controller = Robolectric.buildActivity(MedicationListActivity.class,
                MedicationListActivity.getCallingIntent(RuntimeEnvironment.getApplication(), TASK, null)).setup();
        MedicationListActivity list = controller.get();
        assertTrue(Robo.visibleText(list).contains("List every medicine you take now"));

        Robo.click(list.findViewById(R.id.fab));
        MedicationActivity form = Robo.next(MedicationActivity.class);
        ((EditText) form.findViewById(R.id.etMedicineName)).setText("Melatonin");
        ((EditText) form.findViewById(R.id.etDose)).setText("3");
        ((Spinner) form.findViewById(R.id.doseTimeSpinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.etReasonTreatment)).setText("Falling asleep");
        // Answers yes to the diagnosis question before submitting.
        Robo.click(form.findViewById(R.id.radioDiagnosisYes));
        Robo.click(form.findViewById(R.id.btnSubmit));
        assertTrue(form.isFinishing());

        // The pause and resume come before the wait for the new row in the list.
        controller.pause().resume();
        // The row shows the name, then the dose in mg on a second line.
        Robo.waitUntil("medication listed", () -> Robo.visibleText(list).contains("Melatonin\n(3 mg)"));
        List<Medication> stored = DatabaseHelper.getMedicationList(TASK);
        assertEquals(1, stored.size());
        assertEquals("Once a day", stored.get(0).getTimePerDay());

        // The confirmation box is checked before the submit menu item is tapped, and the dialog's
        // positive button then confirms.
        Robo.click(list.findViewById(R.id.confirmationCheck));
        shadowOf(list).clickMenuItem(R.id.action_submit);
        Robo.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // runJobs lets the queued upload reach the backend before the uploads are read.
        Robo.runJobs();
        assertTrue(list.isFinishing());
        String uploaded = backend.uploads("482-913-576").toString();
        assertTrue(uploaded, uploaded.contains("Melatonin") && uploaded.contains("Falling asleep"));
    }
}
