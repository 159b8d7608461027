/*
 * Turns each incoming push message into an optional system notification and an EventBus event, and
 * saves a refreshed push token for the next login. onMessageReceived picks the title and text from
 * the data fields, falling back to the notification payload. It then shows the notification
 * through showNotification, which uses openIntent and findHelpDesk to choose the screen a tap
 * opens. mISettingsRepository is injected in onCreate and read later for the saved token and the
 * login state.
 */
package com.teltezo.claimit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.api.entity.event.EventTypeNotification;
import com.teltezo.claimit.framework.persistance.db.ConfigModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.login.LoginActivity;
import com.teltezo.claimit.presentation.main.MainActivity;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Push messages of the study. The data of a message: "type" ("chat" for a help-desk message,
 * anything else for a change of the participant's tasks or documents), "coordinator_type" (the
 * help desk id of a chat message), "title" and "message". Each message is shown as a notification
 * and posted on the EventBus as an EventTypeNotification: the open chat reloads, the dashboard
 * syncs.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    static final String KEY_TYPE = "type";
    static final String KEY_COORDINATOR_TYPE = "coordinator_type";
    static final String KEY_TITLE = "title";
    static final String KEY_MESSAGE = "message";
    static final String TYPE_CHAT = "chat";
    static final String TYPE_DOCUMENT = "document";
    private static final String CHANNEL_ID = "Messages";

    @Inject
    ISettingsRepository mISettingsRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to run here, before Firebase delivers a token or message, because
        // onNewToken and openIntent read mISettingsRepository.
        App.getAppComponent().inject(this);
    }

    /**
     * The token is sent to the server with the next login.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        mISettingsRepository.saveDeviceToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        String type = valueOrEmpty(data.get(KEY_TYPE));
        String coordinatorType = data.get(KEY_COORDINATOR_TYPE);
        // A missing or blank coordinator type becomes "0", so the event and the help-desk lookup
        // always get a non-null string.
        if (TextUtils.isEmpty(coordinatorType)) {
            coordinatorType = "0";
        }
        String title = data.get(KEY_TITLE);
        String message = data.get(KEY_MESSAGE);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            // Data fields win over the notification payload, and the app name is the last fallback
            // for the title. For example, no data title with a payload title "Reminder" gives
            // "Reminder"; neither gives the app name.
            if (TextUtils.isEmpty(title)) {
                title = notification.getTitle();
            }
            if (TextUtils.isEmpty(message)) {
                message = notification.getBody();
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }

        // The low 32 bits of the current time become both the notification id and the
        // PendingIntent request code, so notifications arriving at different milliseconds keep
        // separate entries and separate intents.
        int notificationID = (int) System.currentTimeMillis();
        // A message with no text shows nothing, but the event below is still posted, so a silent
        // data message still makes the open screens reload.
        if (!TextUtils.isEmpty(message)) {
            showNotification(notificationID, title, message, type, coordinatorType);
        }
        EventBus.getDefault().post(new EventTypeNotification(type, coordinatorType, notificationID));
    }

    private void showNotification(int notificationID, String title, String message, String type, String coordinatorType) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from Android O. Creating a channel that already exists with this id
        // leaves the user's channel settings as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent with the same request code.
        // FLAG_IMMUTABLE is added only from API 23, where the flag exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationID,
                openIntent(type, coordinatorType), flags);
        manager.notify(notificationID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * A tap opens the main screen on the help desk's chat, on the signed documents for a document
     * message, or as it is for other messages; without an open session it opens the login.
     */
    private Intent openIntent(String type, String coordinatorType) {
        // The login state is checked when the message arrives, and the intent built then is the
        // one a later tap uses.
        if (!mISettingsRepository.isLoggedIn()) {
            return new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        Intent intent = new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // type is never null here, and the match ignores case, so "Chat" also opens the chat.
        if (TYPE_CHAT.equalsIgnoreCase(type)) {
            HelpDeskModel helpDesk = findHelpDesk(coordinatorType);
            if (helpDesk != null) {
                // If no stored help desk matches, the intent carries no extra and opens the main
                // screen as it is.
                intent.putExtra("bundle", helpDesk);
            }
        } else if (TYPE_DOCUMENT.equalsIgnoreCase(type)) {
            intent.putExtra("type", type);
        }
        return intent;
    }

    private HelpDeskModel findHelpDesk(String coordinatorType) {
        // blockingGet holds the calling thread until the stored config is read. The help field
        // holds the help desks as a JSON array.
        ConfigModel config = DatabaseHelper.getConfigModel().blockingGet();
        if (config == null || TextUtils.isEmpty(config.getHelp())) {
            return null;
        }
        List<HelpDeskModel> helpDesks = new Gson().fromJson(config.getHelp(),
                new TypeToken<List<HelpDeskModel>>() {
                }.getType());
        for (HelpDeskModel helpDesk : helpDesks) {
            // The id is compared as text, so desk 3 matches "3" but not "03". The default "0"
            // matches only a desk whose id is 0.
            if (String.valueOf(helpDesk.getHelpDeskID()).equals(coordinatorType)) {
                return helpDesk;
            }
        }
        return null;
    }

    /**
     * This keeps the event's type non-null: an absent "type" field becomes "".
     */
    private static String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }
}
