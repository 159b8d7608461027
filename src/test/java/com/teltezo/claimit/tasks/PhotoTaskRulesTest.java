/*
 * Robolectric tests of what two photo tasks refuse. The feeding photo for task 204 first needs
 * initials, then a photo. Once the fake backend is stopped, the submit fails and no feed log is
 * kept. The stool photo for task 108 is not stored while no classification is chosen, and its task
 * stays incomplete.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.feedimage.FeedImageActivity;
import com.teltezo.claimit.presentation.imageupload.ImageUploadActivity;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the photo tasks refuse: missing initials, photo or classification, a failed upload. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTaskRulesTest {

    @Test
    public void feedingPhotoNeedsInitialsAPhotoAndTheServer() {
        BackendServer backend = Robo.backend();
        Robo.signIn("731-205-648", "sunrise7");
        FeedImageActivity feed = Robolectric.buildActivity(FeedImageActivity.class,
                FeedImageActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 204, null)).setup().get();
        EditText initials = feed.findViewById(R.id.etInitial);
        // Tapping upload with empty initials sets an error on the field instead of starting a
        // camera activity.
        Robo.click(feed.findViewById(R.id.btnUploadPhoto));
        assertEquals("Please enter your initials", String.valueOf(initials.getError()));
        // getNextStartedActivity returns null when nothing was launched.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        initials.setText("BC");
        // Initials alone are not enough: submitting without a photo shows a message.
        Robo.click(feed.findViewById(R.id.btnSubmit));
        assertTrue(TaskScreens.shown(feed).contains("Please take a photo first"));

        Robo.click(feed.findViewById(R.id.btnUploadPhoto));
        Robo.takePhoto(feed);
        // The photo is taken and cropped before the backend is stopped, so only the submit meets
        // the stopped server.
        Robo.crop(feed);
        backend.stop();
        Robo.click(feed.findViewById(R.id.btnSubmit));
        Robo.waitUntil("upload refused", () -> Robo.visibleText(feed).contains("Can't get the image url. please try again"));
        // The screen stays open, and no feed log is kept for task 204.
        assertFalse(feed.isFinishing());
        assertTrue(DatabaseHelper.getAllFeedLog(204).isEmpty());
    }

    @Test
    public void stoolPhotoIsNotStoredWithoutAClassification() {
        Robo.backend();
        Robo.signIn("731-205-648", "sunrise7");
        ImageUploadActivity list = Robolectric.buildActivity(ImageUploadActivity.class,
                ImageUploadActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 108, null)).setup().get();
        Robo.click(list.findViewById(R.id.fab));
        Robo.takePhoto(list);
        NewImageActivity classify = Robo.next(NewImageActivity.class);
        // Submit is tapped with no classification row picked.
        Robo.click(classify.findViewById(R.id.btnSubmit));
        assertTrue(TaskScreens.shown(classify).contains("Please choose a classification for the photo"));
        assertTrue(DatabaseHelper.getImageUploadListByTaskID(108).isEmpty());
        // The task stays incomplete because nothing was stored.
        assertFalse(DatabaseHelper.getStageTask(108L).blockingGet().isCompleted());
    }
}
