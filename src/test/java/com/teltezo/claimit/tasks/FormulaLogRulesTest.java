/*
 * Checks the formula log form's save rules for task 205 after starting stage 2 and syncing. A
 * first feed of 120 ml with 20 ml left over is saved. A second form then tries 10 ml, then a
 * leftover equal to the amount, then valid amounts at the same 00:00 to 00:05 time. Each attempt
 * is refused with its own message. Both forms are filled through FormulaLogTest.fillFeed, so they
 * pick the same formula and times.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormulaLogRulesTest {

    private static final long TASK = 205;

    /**
     * Each call builds a new form for task 205 and brings it to the resumed state.
     */
    private static FormulaLogActivity open() {
        return Robolectric.buildActivity(FormulaLogActivity.class,
                FormulaLogActivity.getCallingIntent(RuntimeEnvironment.getApplication(), TASK, null)).setup().get();
    }

    @Test
    public void quantitiesOutOfRangeAndAnOverlappingFeedAreRefused() {
        Robo.backend().startStage("482-913-576", 2);
        Robo.signInAndSync("482-913-576", "Morning42");
        FormulaLogActivity first = open();
        FormulaLogTest.fillFeed(first, "120", "20");
        Robo.click(first.findViewById(R.id.btnSave));
        assertTrue(first.isFinishing());

        FormulaLogActivity form = open();
        // 10 ml is below the 15 ml floor.
        FormulaLogTest.fillFeed(form, "10", "0");
        Robo.click(form.findViewById(R.id.btnSave));
        Robo.waitUntil("too little refused",
                () -> Robo.visibleText(form).contains("The quantity provided must be between 15 and 295 ml."));
        ((EditText) form.findViewById(R.id.etQuantity)).setText("60");
        ((EditText) form.findViewById(R.id.etFormulaLeft)).setText("60");
        Robo.click(form.findViewById(R.id.btnSave));
        Robo.waitUntil("left over refused",
                () -> Robo.visibleText(form).contains("The quantity left over must be less than the quantity provided."));
        ((EditText) form.findViewById(R.id.etFormulaLeft)).setText("10");
        Robo.click(form.findViewById(R.id.btnSave));
        Robo.waitUntil("overlap refused", () -> Robo.visibleText(form).contains("An entry already exists for this time"));

        assertFalse(form.isFinishing());
        // Only the first feed is stored.
        assertEquals(1, DatabaseHelper.getConsumptionList(TASK).size());
    }
}
