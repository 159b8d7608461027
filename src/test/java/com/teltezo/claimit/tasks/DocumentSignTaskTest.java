/*
 * Signs the consent document for task 102 end to end. The test opens it from the dashboard, checks
 * the document HTML, agrees, draws a stroke on the signature pad and taps Done, which saves the
 * signed copy and completes the task. After the update service uploads, the task's answers JSON
 * names the file and its password. The test fetches that file from the backend and opens it with
 * iText as an encrypted one-page PDF. sign and tapDone are package-level static helpers, so other
 * tests in the package can reuse them.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.consent.ConsentSignActivity;
import com.teltezo.claimit.presentation.documentsign.DocumentSignActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import java.nio.charset.StandardCharsets;

import com.itextpdf.text.pdf.PdfReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The document-sign task (document_sign, task 102 "Consent form"): read, agreed, signed, uploaded. */
@RunWith(RobolectricTestRunner.class)
public class DocumentSignTaskTest {

    /**
     * Participant ID; without its dashes it is also the PDF password checked below.
     */
    private static final String BEN = "731-205-648";

    /** A stroke across the signature pad, as a finger draws it. */
    static void sign(View pad) {
        // All four events share one down time t and step 10 ms apart. The stroke runs from (20,20)
        // through (60,45) to (110,30) and lifts there.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 45, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 110, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 110, 30, 0));
    }

    /**
     * Done on the signature screen: its hidden WebView renders the document with the signature
     * (Robolectric's WebView reports the page loaded only for loads after it is told to), the
     * page is printed to PDF and encrypted.
     */
    static void tapDone(ConsentSignActivity screen) {
        // The page-loaded callbacks are fired before Done, so the screen treats its hidden WebView
        // as loaded when Done is tapped.
        shadowOf((WebView) screen.findViewById(R.id.webView)).performSuccessfulPageLoadClientCallbacks();
        Robo.click(screen.findViewById(R.id.doneBTN));
    }

    @Test
    public void theSignedDocumentReachesTheBackend() throws Exception {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signInAndSync(BEN, "sunrise7");
        int uploadsBefore = backend.uploads(BEN).size();
        TaskScreens.openFromDashboard(main, "Consent form");
        DocumentSignActivity document = Robo.next(DocumentSignActivity.class);
        assertEquals("Consent form", document.getTitle().toString());
        // Runs pending main-looper work so the document's HTML has reached the WebView before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf((WebView) document.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Consent to take part"));
        Robo.click(document.findViewById(R.id.agreeBTN));
        ConsentSignActivity signature = Robo.next(ConsentSignActivity.class);
        sign(signature.findViewById(R.id.signaturePad));
        tapDone(signature);
        // Saving the signed copy is waited out by polling until the signature screen finishes.
        Robo.waitUntil("signed document saved", signature::isFinishing);
        assertTrue(DatabaseHelper.getStageTask(102L).blockingGet().isCompleted());

        main.startUpdateService();
        Robo.runJobs();
        Robo.waitUntil("upload", () -> backend.uploads(BEN).size() > uploadsBefore);
        String answers = null;
        for (JsonElement task : backend.uploads(BEN).get(backend.uploads(BEN).size() - 1).getAsJsonArray("tasks")) {
            // answers is a JSON string nested in the task object, so it is parsed again below.
            if (task.getAsJsonObject().get("taskID").getAsLong() == 102) answers = task.getAsJsonObject().get("answers").getAsString();
        }
        JSONObject signed = new JSONObject(answers);
        assertEquals("Consent form", signed.getString("title"));
        // The password is the participant ID with its dashes removed: 731-205-648 becomes
        // 731205648.
        assertEquals("731205648", signed.getString("password"));
        byte[] pdf = backend.file(signed.getString("file_name"));
        // ISO-8859-1 maps each byte to one char, so the check reads the raw "%PDF" header.
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // the copy is encrypted: it opens with the participant ID as its password
        PdfReader reader = new PdfReader(pdf, "731205648".getBytes());
        assertTrue(reader.isEncrypted() && reader.getNumberOfPages() == 1);
    }
}
