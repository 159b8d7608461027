/*
 * Drives the help flow end to end after sign-in and sync. The test opens the help menu, picks the
 * "Study coordinator" desk in the bottom sheet by its label, then opens that desk's help page and
 * its chat. A message typed there must reach the backend under the participant and desk pair. A
 * staff reply posted to the same pair must show when the chat is opened again from the drawer.
 */
package com.teltezo.claimit.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.presentation.chatbot.ChatActivity;
import com.teltezo.claimit.presentation.help.HelpActivity;
import com.teltezo.claimit.presentation.help.HelpBottomSheetDialog;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help (menu, bottom sheet, help desk page) and the help-desk chat with the study team. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndChatTest {

    private static final String ANA = "482-913-576";
    /**
     * Desk number under which the backend files chat messages; the sent message and the staff
     * reply both use it, so the two sides of the chat meet.
     */
    private static final int STUDY_COORDINATOR = 2;

    @Test
    public void helpLeadsToTheCoordinatorsChatWhoseMessagesGoBothWays() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signInAndSync(ANA, "Morning42");

        shadowOf(main).clickMenuItem(R.id.action_help);
        // The sheet is found by its canonical class name used as the fragment tag, and the test
        // waits for that fragment to be attached before reading its dialog.
        Robo.waitUntil("help sheet", () -> main.getSupportFragmentManager()
                .findFragmentByTag(HelpBottomSheetDialog.class.getCanonicalName()) != null);
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HelpBottomSheetDialog.class.getCanonicalName());
        ViewGroup desks = sheet.getDialog().findViewById(R.id.helpItemContainer);
        TextView coordinator = null;
        // Keeps the child whose text is exactly "Study coordinator"; if no desk matches,
        // coordinator stays null.
        for (int i = 0; i < desks.getChildCount(); i++) {
            if ("Study coordinator".contentEquals(((TextView) desks.getChildAt(i)).getText())) coordinator = (TextView) desks.getChildAt(i);
        }
        Robo.click(coordinator);
        HelpActivity help = Robo.next(HelpActivity.class);
        assertTrue(Robo.visibleText(help), Robo.visibleText(help).contains("Study coordinator"));

        Robo.click(help.findViewById(R.id.btnChat));
        ChatActivity chat = Robo.next(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.etChat)).setText("Can I drink coffee before the blood draw?");
        Robo.click(chat.findViewById(R.id.imgSend));
        // The click does not wait for the send, so the test waits for exactly one stored message
        // before reading its "message" field.
        Robo.waitUntil("message sent", () -> backend.messages(ANA, STUDY_COORDINATOR).size() == 1);
        assertEquals("Can I drink coffee before the blood draw?",
                backend.messages(ANA, STUDY_COORDINATOR).get(0).get("message").getAsString());
        Robo.waitUntil("message shown", () -> Robo.visibleText(chat).contains("Can I drink coffee before the blood draw?"));

        // The reply is added on the server side only, so reopening the chat from the drawer is
        // what must fetch and show it.
        backend.staffReply(ANA, STUDY_COORDINATOR, "Water only, please.");
        Robo.openDrawerItem(main, "Chat with the study team");
        ChatActivity again = Robo.next(ChatActivity.class);
        Robo.waitUntil("reply shown", () -> Robo.visibleText(again).contains("Water only, please."));
    }
}
