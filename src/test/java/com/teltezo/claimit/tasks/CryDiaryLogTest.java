/*
 * Logs one crying period in the cry diary for task 206 under Robolectric. The test starts stage 2,
 * syncs and opens the list. In the form it enters initials, expands the first hour and picks that
 * slot's first state. It then checks the list row and the stored record. The list controller is
 * kept so its lifecycle can be cycled after the form closes.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.framework.persistance.db.CryDiaryLog;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListActivity;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CryDiaryLogTest {

    /**
     * Task ID the list is opened with and the database is read by.
     */
    private static final long TASK = 206;

    @Test
    public void loggedCryingIsListedAndStored() {
        Robo.backend().startStage("482-913-576", 2);
        Robo.signInAndSync("482-913-576", "Morning42");
        ActivityController<CryDiaryListActivity> controller = Robolectric.buildActivity(CryDiaryListActivity.class,
                CryDiaryListActivity.getCallingIntent(RuntimeEnvironment.getApplication(), TASK, null)).setup();
        CryDiaryListActivity list = controller.get();
        assertTrue(Robo.visibleText(list).contains("Crying diary"));

        Robo.click(list.findViewById(R.id.fab));
        CryDiaryLogActivity form = Robo.next(CryDiaryLogActivity.class);
        ((EditText) form.findViewById(R.id.etInitial)).setText("AL");
        RecyclerView slots = form.findViewById(R.id.recyclerView);
        // Rows are bound after layout, so the test waits for them before clicking.
        Robo.waitUntil("slots listed", () -> slots.getChildCount() > 0);
        // The first hour, 00:00 to 00:05 (so the test needs the clock past 00:05), crying.
        Robo.click(slots.getChildAt(0));
        // Clicking the first hour expands it, and its open slot appears at adapter position 1,
        // just below the hour row.
        Robo.waitUntil("slot open", () -> slots.findViewHolderForAdapterPosition(1) != null);
        View slot = slots.findViewHolderForAdapterPosition(1).itemView;
        RecyclerView states = slot.findViewById(R.id.recyclerView);
        // The open slot lists four states; the first one clicked is the one the list later shows
        // as "Crying".
        Robo.waitUntil("states listed", () -> states.getChildCount() == 4);
        Robo.click(states.getChildAt(0));
        Robo.click(slot.findViewById(R.id.btnSave));
        assertTrue(form.isFinishing());

        controller.pause().resume();
        // The list summarises by hour ("00:00 - 01:00") even though the stored end time is 00:05.
        Robo.waitUntil("log listed", () -> Robo.visibleText(list).contains("00:00 - 01:00 - Crying"));
        List<CryDiaryLog> stored = DatabaseHelper.getAllCryDiary(TASK);
        assertEquals(1, stored.size());
        assertEquals("00:05", stored.get(0).getEndTime());
        // The initials typed into the form are stored with the row.
        assertEquals("AL", stored.get(0).getInitials());
    }
}
