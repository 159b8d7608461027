/*
 * Follows a pending document from the drawer's signed documents list through
 * PendingDocumentActivity and ConsentSignActivity. It then checks that the document is listed as
 * signed today and that its PDF opens after a password prompt. sign draws one stroke on the
 * signature pad, taps Done and waits until the signing screen finishes; tapMenuItem clicks an
 * entry of the latest popup menu by its title. The password dialog must reject a wrong value with
 * a toast and stay open, then accept the participant ID without its dashes.
 */
package com.teltezo.claimit.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.presentation.consent.ConsentSignActivity;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.sign_ecrf.PdfViewerActivity;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentActivity;

import java.util.Locale;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's signed documents (SignedDocView): the backend's documents, a pending one signed, the signed PDF opened. */
@RunWith(RobolectricTestRunner.class)
public class SignedDocumentsTest {

    @Test
    public void pendingDocumentIsSignedThenListedAsSignedAndOpensWithTheParticipantId() {
        Robo.backend();
        MainActivity main = Robo.signInAndSync("482-913-576", "Morning42");
        Robo.openDrawerItem(main, "Signed documents");
        Robo.waitUntil("pending document listed", () -> Robo.visibleText(main)
                .contains("Consent addendum v2\nWaiting for your signature\nUpdated on Jan 15, 2025"));
        RecyclerView list = main.findViewById(R.id.singedDocView).findViewById(R.id.recyclerView);
        // Opens the first row, the pending addendum.
        Robo.click(list.getLayoutManager().findViewByPosition(0));

        PendingDocumentActivity pending = Robo.next(PendingDocumentActivity.class);
        assertEquals("Consent addendum", pending.getTitle().toString());
        Robo.click(pending.findViewById(R.id.agreeBTN));
        sign(Robo.next(ConsentSignActivity.class));

        // Switching away and back reloads the list with the signed state.
        Robo.openDrawerItem(main, "Pending tasks");
        Robo.openDrawerItem(main, "Signed documents");
        // Formatted in English, so the month abbreviation matches the list's text whatever the
        // default locale.
        String today = LocalDate.now().toString("MMM dd, yyyy", Locale.ENGLISH);
        Robo.waitUntil("signed document listed", () -> Robo.visibleText(main).contains("Consent addendum v2\nSigned\nSigned on " + today));
        Robo.click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgOptions));
        tapMenuItem("Preview");

        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is the first child of the first child of the dialog's custom container, so
        // this lookup depends on that nesting.
        EditText field = (EditText) ((ViewGroup) ((ViewGroup) password.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).getChildAt(0);
        field.setText("111111111");
        Robo.click(password.getButton(AlertDialog.BUTTON_POSITIVE));
        // A wrong password must show a toast and leave the dialog open.
        assertEquals("The password is not correct.", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isShowing());
        field.setText("482913576");
        Robo.click(password.getButton(AlertDialog.BUTTON_POSITIVE));

        PdfViewerActivity viewer = Robo.next(PdfViewerActivity.class);
        assertEquals("Consent addendum", viewer.getTitle().toString());
        // The signed copy is a picture of the page: opened with the password, it shows one page and no error.
        assertEquals(1, ((ViewGroup) ((PDFView) viewer.findViewById(R.id.pdfView)).getChildAt(0)).getChildCount());
        assertFalse(Robo.visibleText(viewer), Robo.visibleText(viewer).contains("can't be shown"));
    }

    /**
     * Signs as a person does: a stroke on the pad, then Done. Robolectric's WebView reports the
     * hidden page of the signed copy loaded only for loads after it is told to.
     */
    private static void sign(ConsentSignActivity screen) {
        shadowOf((WebView) screen.findViewById(R.id.webView)).performSuccessfulPageLoadClientCallbacks();
        View pad = screen.findViewById(R.id.signaturePad);
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP with rising event times form one stroke across the pad, from (20, 20)
        // to (110, 30).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 45, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 110, 30, 0));
        Robo.click(screen.findViewById(R.id.doneBTN));
        Robo.waitUntil("signed copy sent", screen::isFinishing);
    }

    /** Taps the entry of that title in the popup menu last shown. */
    private static void tapMenuItem(String title) {
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only laid-out children are checked, and every row whose title matches is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.contentEquals(((TextView) menu.getChildAt(i).findViewById(androidx.appcompat.R.id.title)).getText())) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
            }
        }
        // The condition is already true; the call serves only for waitUntil's own handling after
        // the click.
        Robo.waitUntil(title + " handled", () -> true);
    }
}
