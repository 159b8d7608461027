/*
 * Delivers push messages by calling MyFirebaseMessagingService.onMessageReceived directly with a
 * RemoteMessage whose data holds type, coordinator_type, title and message. The tests check what
 * follows: an open chat reloads, a task message posts a notification that opens the main screen,
 * and with no signed-in session a notification opens the login screen. Notifications are read back
 * from Robolectric's NotificationManager shadow, and the intent behind each one from its
 * PendingIntent.
 */
package com.teltezo.claimit.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.teltezo.claimit.MyFirebaseMessagingService;
import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.chatbot.ChatActivity;
import com.teltezo.claimit.presentation.login.LoginActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages of the study team: the open chat reloads, and each shows as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static void push(String type, String desk, String title, String message) {
        // Building through Robolectric and calling create() attaches the service to the test
        // application before it handles the message.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("claimit@fcm.googleapis.com")
                .addData("type", type).addData("coordinator_type", desk)
                .addData("title", title).addData("message", message).build());
    }

    @Test
    public void chatMessageReloadsTheOpenChat() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signIn("905-117-382", "Evening55");
        App.openChatActivity(main);
        ChatActivity chat = Robo.next(ChatActivity.class);
        // The condition always holds, so this only runs the main looper once, letting the chat's
        // first load settle.
        Robo.waitUntil("chat loaded", () -> true);
        // The reply exists only on the server at this point; the assertion below shows the open
        // chat does not show it until a push arrives.
        backend.staffReply("905-117-382", 2, "Your visit is on Monday at 9");
        assertFalse(Robo.visibleText(chat).contains("Your visit is on Monday at 9"));

        // Desk "2" is the same one staffReply used, and type "chat" is the case that makes the
        // open chat reload.
        push("chat", "2", "Study coordinator", "Your visit is on Monday at 9");
        Robo.waitUntil("the reply in the chat", () -> Robo.visibleText(chat).contains("Your visit is on Monday at 9"));
    }

    @Test
    public void taskMessageOpensTheMainScreenAsItIs() {
        Robo.backend();
        // Signing in leaves the session stored; the main screen is then finished, so the
        // notification's intent has to open a new one.
        Robo.signIn("905-117-382", "Evening55").finish();
        push("task", "", "New task", "A new task is waiting");

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // getSavedIntent reads the Intent wrapped in the notification's PendingIntent, which is
        // what tapping it would start.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The main screen opened from a task message does not switch to the signed-document view.
        assertFalse(main.findViewById(R.id.singedDocView).isShown());
    }

    @Test
    public void messageWithoutASessionShowsANotificationOpeningTheLogin() {
        // No backend and no sign-in in this test, so the message arrives with no session stored.
        push("document", "", "", "A new document is waiting");

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Messages", shown.getChannelId());
        assertEquals(R.drawable.ic_notification, shown.getSmallIcon().getResId());
        // The pushed title is empty, and the notification shows "ClaimIt" as its title.
        assertEquals("ClaimIt", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new document is waiting", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
