/*
 * Tests the stool log screen for task 203 under Robolectric, together with its reminder dialog.
 * Each logging test first calls dailyLogsFirst, which writes a trimmed copy of the trial data and
 * points a system property at it. It must run before Robo.backend() so the backend starts from
 * that copy, and the @After method clears the property again. After signing in and syncing, a test
 * opens the activity from its intent and taps add through addEntry. It then fills the time and
 * initials, chooses whether to attach a photo, and answers the three questions through
 * answerAndList. answerAndList finds each answer's RadioButton by walking the whole view tree,
 * because the questions show up only after the screen has moved on. The last test needs no
 * backend: it hosts the reminder in a plain themed FragmentActivity and recreates that activity.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolCharacteristicsActivity;
import com.teltezo.claimit.presentation.stoolcharacteristics.dialog.ShowStoolLogReminderDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The stool characteristics log. Its stage (the daily logs) opens after the first one; here the
 * trial starts with it, so its tasks are scheduled at sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoolCharacteristicsTaskTest {

    @After
    public void defaultTrial() {
        // Without this, the property would outlive the test, and a backend built later in the same
        // JVM would read the trimmed trial instead of the default one.
        System.clearProperty("claimit.backend.data");
    }

    @Test
    public void entryWithoutPhotoIsAnsweredSavedAndListed() throws IOException {
        // Must come before Robo.backend(), since the property is read when the backend is created.
        dailyLogsFirst();
        Robo.backend();
        Robo.signInAndSync("731-205-648", "sunrise7");
        StoolCharacteristicsActivity log = open();
        assertEquals("Stool characteristics", log.getTitle().toString());
        // The empty-list view must be showing before any entry exists.
        Robo.waitUntil("empty list", () -> log.findViewById(R.id.tvEmpty).isShown());
        addEntry(log);
        // 00:00 passes the time check, whereas the next test expects 23:59 to be rejected as not a
        // valid time.
        TaskScreens.pickTime(log.findViewById(R.id.etTime), 0, 0);
        ((EditText) log.findViewById(R.id.etInitial)).setText("BC");
        // No means no photo, so the screen goes straight to the questions.
        Robo.click(log.findViewById(R.id.btnNo));
        answerAndList(log);
        // Entries are stored under task 203; exactly one is expected, with the initials as typed
        // and no image.
        List<StoolCharacteristicLog> logs = DatabaseHelper.getAllStoolLogs(203L);
        assertEquals(1, logs.size());
        assertEquals("BC", logs.get(0).getEntryBy());
        assertFalse(logs.get(0).isImageAttached());
    }

    @Test
    public void entryNeedsATimeInitialsAndAnUnloggedPastTime() throws IOException {
        dailyLogsFirst();
        Robo.backend();
        Robo.signInAndSync("731-205-648", "sunrise7");
        StoolCharacteristicsActivity log = open();
        addEntry(log);
        // The checks run in a fixed order: the time first, then the initials, then whether the
        // time is valid. Each tap shows only the first message that applies.
        Robo.click(log.findViewById(R.id.btnNo));
        assertTrue(TaskScreens.shown(log).contains("Please select the time"));
        TaskScreens.pickTime(log.findViewById(R.id.etTime), 23, 59);
        Robo.click(log.findViewById(R.id.btnNo));
        assertTrue(TaskScreens.shown(log).contains("Please enter your initials"));
        ((EditText) log.findViewById(R.id.etInitial)).setText("BC");
        Robo.click(log.findViewById(R.id.btnNo));
        assertTrue(TaskScreens.shown(log).contains("Please select a valid time"));
        // A null "Formed" option shows the questions never appeared, and the empty table shows
        // nothing was saved.
        assertTrue(option(log, "Formed") == null && DatabaseHelper.getAllStoolLogs(203L).isEmpty());
    }

    @Test
    public void aCancelledRetakeKeepsThePhotoTheEntryCarries() throws IOException {
        dailyLogsFirst();
        BackendServer backend = Robo.backend();
        Robo.signInAndSync("731-205-648", "sunrise7");
        StoolCharacteristicsActivity log = open();
        addEntry(log);
        TaskScreens.pickTime(log.findViewById(R.id.etTime), 0, 0);
        ((EditText) log.findViewById(R.id.etInitial)).setText("BC");
        Robo.click(log.findViewById(R.id.btnYes));
        Robo.takePhoto(log);
        Robo.crop(log);
        // The retake button exists only once the cropped photo is shown.
        Robo.waitUntil("photo shown", () -> log.findViewById(R.id.btnRetake) != null);
        Robo.click(log.findViewById(R.id.btnRetake));
        PhotoCaptureActivity camera = Robo.next(PhotoCaptureActivity.class);
        // Finishing without setResult gives RESULT_CANCELED, so returning this result to the log
        // is a cancelled retake.
        camera.finish();
        Robo.returnResult(log, camera);
        Robo.click(log.findViewById(R.id.btnNext));
        answerAndList(log);
        StoolCharacteristicLog saved = DatabaseHelper.getAllStoolLogs(203L).get(0);
        // The first photo stays attached, and the backend holds a file under the saved entry's
        // image URL.
        assertTrue(saved.isImageAttached());
        assertNotNull(backend.file(saved.getImageURL()));
    }

    @Test
    public void theReminderRecreatedWithItsScreenClosesInsteadOfCrashing() {
        ActivityController<FragmentActivity> screen = TaskScreens.dialogScreen();
        PopupModel popup = new PopupModel();
        popup.setTitle("Yesterday's log");
        ShowStoolLogReminderDialog reminder = new ShowStoolLogReminderDialog();
        // The dialog is shown first and given its task and popup afterwards; idling lets the
        // fragment transaction commit, so the dialog is showing before the screen is recreated.
        reminder.show(screen.get().getSupportFragmentManager(), "reminder");
        reminder.setUpSuccessListener(new StageTask(), popup, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reminder.getDialog().isShowing());

        // The fragment manager rebuilds the dialog fragment with the new activity; the test
        // expects it to remove itself, leaving no fragment under the "reminder" tag.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("reminder"));
    }

    private static StoolCharacteristicsActivity open() {
        // Opens task 203 directly from the calling intent; the three other arguments are null.
        return Robolectric.buildActivity(StoolCharacteristicsActivity.class, StoolCharacteristicsActivity
                .getCallingIntent(RuntimeEnvironment.getApplication(), 203, null, null, null)).setup().get();
    }

    private static void addEntry(StoolCharacteristicsActivity log) {
        Robo.click(log.findViewById(R.id.btnAdd));
        // The initials field appearing in the view tree marks that the entry page is shown.
        Robo.waitUntil("entry page", () -> log.findViewById(R.id.etInitial) != null);
    }

    /** Answers Formed, Medium and Brown, and waits until the entry is listed. */
    private static void answerAndList(StoolCharacteristicsActivity log) {
        for (String answer : new String[]{"Formed", "Medium", "Brown"}) {
            // Each option appears only after the previous answer's next tap has shown its
            // question, so each one is waited for before the tap.
            Robo.waitUntil(answer + " offered", () -> option(log, answer) != null);
            Robo.click(option(log, answer));
            Robo.click(log.findViewById(R.id.btnNext));
        }
        // The listed row joins the three answers with a comma and a space.
        Robo.waitUntil("entry listed", () -> Robo.visibleText(log).contains("Formed, Medium, Brown"));
    }

    /** The option of that name among the shown question's answers, or null. */
    private static android.view.View option(StoolCharacteristicsActivity log, String name) {
        for (android.widget.RadioButton radio : radios(log.getWindow().getDecorView())) {
            // Only shown buttons count, because buttons of pages that are not shown are still in
            // the tree. A label must end with a space and then the name, so a button whose text is
            // just "Formed" does not match "Formed". The first match in tree order wins.
            if (radio.isShown() && radio.getText().toString().endsWith(" " + name)) {
                return radio;
            }
        }
        return null;
    }

    private static List<android.widget.RadioButton> radios(android.view.View view) {
        List<android.widget.RadioButton> found = new java.util.ArrayList<>();
        // Walks the tree depth first and collects every RadioButton in child order, whether shown
        // or not.
        if (view instanceof android.widget.RadioButton) {
            found.add((android.widget.RadioButton) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(radios(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Points the next backend at a copy of the trial whose first stage is the daily logs. */
    private static void dailyLogsFirst() throws IOException {
        // Reads the backend's default trial data as UTF-8 JSON.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(BackendServer.defaultData()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the first element of trial.stages is removed, so the stage after it becomes the
        // first.
        data.getAsJsonObject("trial").getAsJsonArray("stages").remove(0);
        Path copy = Files.createTempFile("trial", ".json");
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        // The temp file's path is what the next backend reads its data from.
        System.setProperty("claimit.backend.data", copy.toString());
    }
}
