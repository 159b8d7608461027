/*
 * Logs one formula feed for task 205. The test starts stage 2, syncs and opens the empty feed
 * list. It adds a feed through the form, then checks the listed summary and the stored row.
 * pickTime and fillFeed are package-level helpers that FormulaLogRulesTest also calls, so changes
 * to the form's fields, pickers or formula list affect both tests.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.FormulaConsumptionModel;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogActivity;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FormulaLogTest {

    private static final long TASK = 205;

    /** Picks a time in the time dialog the field opens. */
    static void pickTime(FormulaLogActivity form, int field, int hour, int minute) {
        // Clicking the field opens its time picker. The latest dialog is taken as that picker and
        // cast, so no other dialog may open in between.
        Robo.click(form.findViewById(field));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker's hour and minute; the positive button then passes them to
        // the form.
        dialog.updateTime(hour, minute);
        Robo.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A feed of today 00:00 to 00:05 (so the test needs the clock past 00:05). */
    static void fillFeed(FormulaLogActivity form, String provided, String left) {
        RecyclerView names = form.findViewById(R.id.formulaRV);
        // Waits until the three formula rows are bound before clicking the first, which is stored
        // as "Formula A".
        Robo.waitUntil("formulas listed", () -> names.getChildCount() == 3);
        Robo.click(names.getChildAt(0));
        ((EditText) form.findViewById(R.id.etInitial)).setText("AL");
        ((EditText) form.findViewById(R.id.etQuantity)).setText(provided);
        ((EditText) form.findViewById(R.id.etFormulaLeft)).setText(left);
        // Start before end: 00:00, then 00:05.
        pickTime(form, R.id.tvStartTime, 0, 0);
        pickTime(form, R.id.tvEndTime, 0, 5);
    }

    @Test
    public void loggedFeedIsListedAndStored() {
        Robo.backend().startStage("482-913-576", 2);
        Robo.signInAndSync("482-913-576", "Morning42");
        ActivityController<FormulaLogListActivity> controller = Robolectric.buildActivity(FormulaLogListActivity.class,
                FormulaLogListActivity.getCallingIntent(RuntimeEnvironment.getApplication(), TASK, null)).setup();
        FormulaLogListActivity list = controller.get();
        // With no feeds, the notice names the day, day 1 after the stage start.
        assertTrue(Robo.visibleText(list).contains("No feeds logged yet on day 1. Tap + to log a feed."));

        Robo.click(list.findViewById(R.id.fab));
        FormulaLogActivity form = Robo.next(FormulaLogActivity.class);
        assertTrue(Robo.visibleText(form).contains("Other"));
        fillFeed(form, "120", "20");
        Robo.click(form.findViewById(R.id.btnSave));
        assertTrue(form.isFinishing());

        controller.pause().resume();
        // The list shows both quantities in ml.
        Robo.waitUntil("feed listed", () -> Robo.visibleText(list).contains("Provided: 120 ml, left over: 20 ml"));
        List<FormulaConsumptionModel> stored = DatabaseHelper.getConsumptionList(TASK);
        assertEquals(1, stored.size());
        assertEquals("Formula A", stored.get(0).getFormulaName());
        // 00:00 is stored in 12-hour form as "12:00 AM".
        assertEquals("12:00 AM", stored.get(0).getStartTime());
    }
}
