/*
 * Robolectric tests of two photo tasks, each driven from capture to submit. Both then check the
 * stored ImageUpload row and the task's completed flag, and after the jobs run, the answer and the
 * file that the fake backend received. Task 108 goes through the list, the classification screen
 * and back to the main screen; task 109 uses the camera screen alone. uploadedAnswer reads the
 * last upload for BEN and parses the first answer of the wanted task out of its JSON string.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.ImageUpload;
import com.teltezo.claimit.presentation.imageupload.ImageUploadActivity;
import com.teltezo.claimit.presentation.imageupload.category.CameraActivity;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image upload task: a classified stool photo, and with no timeline, one photo (CameraActivity). */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTaskTest {

    /**
     * Participant ID used for sign-in and for finding uploads in uploadedAnswer.
     */
    private static final String BEN = "731-205-648";

    @Test
    public void stoolPhotoIsClassifiedStoredAndUploaded() {
        BackendServer backend = Robo.backend();
        Robo.signIn(BEN, "sunrise7");
        Context app = RuntimeEnvironment.getApplication();
        ImageUploadActivity list = Robolectric.buildActivity(ImageUploadActivity.class,
                ImageUploadActivity.getCallingIntent(app, 108, null)).setup().get();
        Robo.click(list.findViewById(R.id.fab));
        // The fab starts the capture; takePhoto supplies the camera result, after which the
        // classification screen is expected to be the next one started.
        Robo.takePhoto(list);

        NewImageActivity classify = Robo.next(NewImageActivity.class);
        RecyclerView types = classify.findViewById(R.id.recyclerView);
        // The chart rows are bound after the screen starts, so the test waits for all three before
        // it picks one.
        Robo.waitUntil("chart shown", () -> types.getChildCount() == 3);
        // The second of the three rows is chosen; it is stored below as the type "Normal".
        Robo.click(types.getChildAt(1).findViewById(R.id.radioType));
        Robo.click(classify.findViewById(R.id.btnSubmit));
        // A one-element array lets the lambda hand back the intent it polled;
        // getNextStartedActivity removes each intent it returns, so the intent is kept instead of
        // being read again.
        Intent[] main = new Intent[1];
        Robo.waitUntil("back to the main screen", () -> (main[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());

        List<ImageUpload> stored = DatabaseHelper.getImageUploadListByTaskID(108);
        assertEquals(1, stored.size());
        assertEquals("Normal", stored.get(0).getType());
        // The completed flag is checked before runJobs, so it is already set locally when the
        // photo is stored.
        assertTrue(DatabaseHelper.getStageTask(108L).blockingGet().isCompleted());
        Robo.runJobs();
        // The uploaded answer carries the same classification, and its fileName must name a file
        // that the backend received.
        JsonObject answer = uploadedAnswer(backend, 108);
        assertEquals("Normal", answer.get("classification").getAsString());
        assertNotNull(backend.file(answer.get("fileName").getAsString()));
    }

    @Test
    public void photoWithoutTimelineIsStoredAndUploaded() {
        BackendServer backend = Robo.backend();
        Robo.signIn(BEN, "sunrise7");
        // Task 109 has no timeline, so the camera screen is opened directly with its own intent.
        CameraActivity scan = Robolectric.buildActivity(CameraActivity.class,
                CameraActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 109, null)).setup().get();
        assertEquals("Scan the kit label", scan.getTitle().toString());
        // Submit stays disabled until a photo has been taken and shown.
        assertFalse(scan.findViewById(R.id.btnSubmit).isEnabled());
        Robo.click(scan.findViewById(R.id.btnCapture));
        Robo.takePhoto(scan);
        Robo.waitUntil("photo shown", () -> scan.findViewById(R.id.btnSubmit).isEnabled());
        Robo.click(scan.findViewById(R.id.btnSubmit));
        // The wait is needed because the screen finishes some time after submit is tapped.
        Robo.waitUntil("scan saved", scan::isFinishing);

        List<ImageUpload> stored = DatabaseHelper.getImageUploadListByTaskID(109);
        assertEquals(1, stored.size());
        // Photos from this screen are stored in the product_image category.
        assertEquals(TimeTaskImageDetails.ImageCategory.product_image, stored.get(0).getCategory());
        assertTrue(DatabaseHelper.getStageTask(109L).blockingGet().isCompleted());
        Robo.runJobs();
        assertNotNull(backend.file(uploadedAnswer(backend, 109).get("fileName").getAsString()));
    }

    /** The first answer of the task in the last upload the backend accepted. */
    private static JsonObject uploadedAnswer(BackendServer backend, long taskID) {
        // Only the latest upload is searched, so a task that was uploaded in an earlier batch but
        // not in the last one fails the lookup.
        List<JsonObject> uploads = backend.uploads(BEN);
        for (JsonElement task : uploads.get(uploads.size() - 1).getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("taskID").getAsLong() == taskID) {
                // answers is a JSON array sent as a string, so it is parsed a second time; element
                // 0 is the first answer.
                String answers = task.getAsJsonObject().get("answers").getAsString();
                return JsonParser.parseString(answers).getAsJsonArray().get(0).getAsJsonObject();
            }
        }
        // Reached when the latest upload has no entry with this taskID; the AssertionError fails
        // the test and names the ID.
        throw new AssertionError("task " + taskID + " was not uploaded");
    }
}
