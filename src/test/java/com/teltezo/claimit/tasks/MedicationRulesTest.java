/*
 * Robolectric test that submits the medication form for task 104 three times, with one rule broken
 * each time: no name, no daily frequency, then an end year before the start. After each submit the
 * matching message must appear. At the end the form must still be open and nothing stored.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.medication.MedicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MedicationRulesTest {

    @Test
    public void missingNameOrFrequencyAndAnEndBeforeTheStartAreRefused() {
        // The fake backend is started, but the returned server is not used in this test.
        Robo.backend();
        Robo.signIn("482-913-576", "Morning42");
        MedicationActivity form = Robolectric.buildActivity(MedicationActivity.class,
                MedicationActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 104, null)).setup().get();

        Robo.click(form.findViewById(R.id.btnSubmit));
        Robo.waitUntil("name asked for", () -> Robo.visibleText(form).contains("Please enter the name of the medicine."));

        ((EditText) form.findViewById(R.id.etMedicineName)).setText("Melatonin");
        ((EditText) form.findViewById(R.id.etDose)).setText("3");
        ((EditText) form.findViewById(R.id.etReasonTreatment)).setText("Falling asleep");
        Robo.click(form.findViewById(R.id.btnSubmit));
        Robo.waitUntil("frequency asked for",
                () -> Robo.visibleText(form).contains("Please choose how many times a day you take it."));

        // No longer taken, ended the year before it started.
        ((Spinner) form.findViewById(R.id.doseTimeSpinner)).setSelection(2);
        // Answering no marks the medicine as no longer taken, so its end date applies.
        Robo.click(form.findViewById(R.id.radioDiagnosisNo));
        ((Spinner) form.findViewById(R.id.yearEndSpinner)).setSelection(1);
        Robo.click(form.findViewById(R.id.btnSubmit));
        Robo.waitUntil("dates refused", () -> Robo.visibleText(form).contains("Please choose a valid start and end date."));

        assertFalse(form.isFinishing());
        // An empty list for task 104 shows that none of the three submits saved a row.
        assertTrue(DatabaseHelper.getMedicationList(104L).isEmpty());
    }
}
