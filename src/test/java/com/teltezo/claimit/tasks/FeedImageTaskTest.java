/*
 * One Robolectric test opens the feeding photo screen for task 204 directly and checks its title,
 * instructions and button label. It enters initials, then adds a photo through the camera and crop
 * steps that Robo answers. After submit it waits for the screen to finish. It then reads the
 * single feed log for task 204 and checks the initials and that the backend holds a file under the
 * logged image address.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.FeedImageLog;
import com.teltezo.claimit.presentation.feedimage.FeedImageActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feeding photo task: initials and a cropped photo, uploaded at once and logged. */
@RunWith(RobolectricTestRunner.class)
public class FeedImageTaskTest {

    @Test
    public void croppedFeedingPhotoIsUploadedAndLoggedWithTheInitials() {
        BackendServer backend = Robo.backend();
        Robo.signIn("731-205-648", "sunrise7");
        FeedImageActivity feed = Robolectric.buildActivity(FeedImageActivity.class,
                FeedImageActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 204, null)).setup().get();
        assertEquals("Feeding photo", feed.getTitle().toString());
        assertTrue(Robo.visibleText(feed).contains("Take a photo of each bottle before and after feeding."));
        Button upload = feed.findViewById(R.id.btnUploadPhoto);
        assertEquals("Add a photo", upload.getText().toString());

        ((EditText) feed.findViewById(R.id.etInitial)).setText("BC");
        // The upload button starts the photo step; takePhoto and crop answer the camera and crop
        // screens in that order.
        Robo.click(upload);
        Robo.takePhoto(feed);
        Robo.crop(feed);
        Robo.click(feed.findViewById(R.id.btnSubmit));
        // The screen finishing is the sign the test waits on that the photo was sent.
        Robo.waitUntil("photo sent", feed::isFinishing);

        List<FeedImageLog> logs = DatabaseHelper.getAllFeedLog(204);
        assertEquals(1, logs.size());
        assertEquals("BC", logs.get(0).getEntryBy());
        // The stored image URL is the key the backend kept the file under.
        assertNotNull(backend.file(logs.get(0).getImgUrl()));
    }
}
