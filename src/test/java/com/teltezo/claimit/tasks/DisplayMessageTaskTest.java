/*
 * One Robolectric test follows the Welcome message task after sign-in and sync. It opens the task
 * from the dashboard and checks the HTML in the WebView. It passes a link to the WebView's client,
 * which opens the web page screen at that address, and then taps Start. Start finishes the screen
 * and marks stage task 101 completed locally. The test then runs the update service's jobs until
 * the backend has a new upload, and finds task 101 in it marked completed.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltezo.claimit.R;
import com.teltezo.claimit.WebActivity;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The display-message task (display_message, task 101 "Welcome"): read, a link in it opened as a
 * web page, confirmed, reported.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayMessageTaskTest {

    private static final String BEN = "731-205-648";

    @Test
    public void readingTheMessageOpeningItsLinkAndTappingItsButtonCompletesTheTask() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signInAndSync(BEN, "sunrise7");
        // Uploads are counted first so that the wait below passes only on an upload made after the
        // task is done.
        int uploadsBefore = backend.uploads(BEN).size();
        TaskScreens.openFromDashboard(main, "Welcome");
        DisplayMessageActivity screen = Robo.next(DisplayMessageActivity.class);
        assertEquals("Welcome", screen.getTitle().toString());
        // The message is loaded as data with a base URL, not by address, so its text is read from
        // the shadow's record of that call.
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("Welcome to the Morning Light Sleep Study."));
        // a link in the message opens the web page screen on that address
        WebView message = screen.findViewById(R.id.webView);
        // Calling the client directly plays the part of a tap on the link, since Robolectric's
        // WebView renders nothing.
        shadowOf(message).getWebViewClient().shouldOverrideUrlLoading(message, "https://example.org/sleep-tips");
        WebActivity page = Robo.next(WebActivity.class);
        assertEquals("https://example.org/sleep-tips", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        Button start = screen.findViewById(R.id.btnOk);
        assertEquals("Start", start.getText().toString());

        Robo.click(start);
        assertTrue(screen.isFinishing());
        // a long, the task's ID (getStageTask(int) looks up a stage)
        assertTrue(DatabaseHelper.getStageTask(101L).blockingGet().isCompleted());
        main.startUpdateService();
        // Runs the queued jobs once; the wait then polls until the upload count grows.
        Robo.runJobs();
        Robo.waitUntil("upload", () -> backend.uploads(BEN).size() > uploadsBefore);
        JsonObject welcome = null;
        // Scans the latest upload's tasks array. The last entry with taskID 101 wins, and welcome
        // stays null if there is none.
        for (JsonElement task : backend.uploads(BEN).get(backend.uploads(BEN).size() - 1).getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("taskID").getAsLong() == 101) welcome = task.getAsJsonObject();
        }
        assertTrue(String.valueOf(welcome), welcome.get("completed").getAsBoolean());
    }
}
