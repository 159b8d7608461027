package com.teltezo.claimit.presentation;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.evernote.android.job.JobManager;
import com.facebook.stetho.Stetho;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.picasso.Picasso;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.StageLogService;
import com.teltezo.claimit.framework.api.SyncAPIService;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.notifications.TaskNotificationCreator;
import com.teltezo.claimit.framework.persistance.db.AppDatabaseDefinition;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.chatbot.ChatActivity;
import com.teltezo.claimit.presentation.common.di.AppComponent;
import com.teltezo.claimit.presentation.common.di.DaggerAppComponent;
import com.teltezo.claimit.presentation.common.di.modules.AppModule;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The application: builds the injection graph and starts, once per process, what every screen
 * and background task relies on (Firebase, the database, the job creator, the event bus).
 */
public class App extends Application {

    private static AppComponent appComponent;
    private static Context context;

    @Inject
    ISettingsRepository iSettingsRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: Constants reads it when it loads, and the graph's providers use it.
        context = getApplicationContext();

        // The device-token lookup of the settings repository asks Firebase, which needs its
        // default app; the options come from the google_* string resources.
        FirebaseApp.initializeApp(this);

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        appComponent.inject(this);

        FlowManager.init(new AppDatabaseDefinition(this));

        // Daily reminder job (NotificationSync) and its creator.
        JobManager.create(this).addJobCreator(new TaskNotificationCreator());

        try {
            EventBus.builder()
                    .logNoSubscriberMessages(false)
                    .sendNoSubscriberEvent(false)
                    .installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // A second App in the same process (tests) keeps the bus of the first.
        }

        // Picasso's library manifest (whose provider hands Picasso.get() the context) is not
        // merged into this app's manifest, so the app sets Picasso's instance itself.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // A second App in the same process (tests) keeps the instance of the first.
        }

        // The HTTP client carries Stetho's interceptor; the inspector itself is for debug builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.initializeWithDefaults(this);
        }
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Folder of the downloaded and generated documents (PDFs); it is created when missing and is
     * shared through the app's FileProvider.
     */
    public static String filePath() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtil.isNetworkConnected(context);
    }

    /**
     * Whether the upload of SyncAPIService is running now.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (SyncAPIService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the chat with the study team, the second help desk of the trial's configuration.
     */
    public static void openChatActivity(Context from) {
        String json = DatabaseHelper.getConfigModel().blockingGet().getHelp();
        List<HelpDeskModel> helpDesks = new Gson().fromJson(json, new TypeToken<List<HelpDeskModel>>() {
        }.getType());
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra("bundle", helpDesks.get(1));
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * Sends the queued stage logs (stage completed, ...) in the background.
     */
    public static void startStageLogService() {
        StageLogService.enqueueWork(context, new Intent(context, StageLogService.class));
    }
}
