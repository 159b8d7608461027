/*
 * Turns alarm broadcasts into local notifications that open the login screen. onReceive picks a
 * path from the intent's extras. A one-shot alert first checks that its task is still incomplete
 * for the given date. The group alarm checks a JSON "interaction_reminder" payload against today's
 * tasks for the current stage. The daily task alarm posts each active task's alert message. Every
 * path ends in showNotification, which builds through buildLocalNotification and reads mContext,
 * so onReceive must inject and set that context before dispatching.
 */
package com.teltezo.claimit.framework.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.login.LoginActivity;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AlarmReceiver
 * Receives alarm and display notification to device user
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Channel ID and user-visible name for the one channel created on Android O and later; every
     * notification this receiver posts goes to it.
     */
    private static final String ANDROID_CHANNEL_ID = "Trial";
    private static final String ANDROID_CHANNEL_NAME = "Trial Reminder";
    /**
     * Filled by the app component in onReceive; isTaskAvailable reads the current stage from it.
     */
    @Inject
    ISettingsRepository repository;
    /**
     * Context of the broadcast being handled, set in onReceive before any helper runs; all
     * notification helpers read it.
     */
    private Context mContext;

    /**
     * Dispatch depends on extras. "task_id" comes from a one-shot alert set by
     * NotificationHelper.scheduleTask, and "id" from the group alarm. An alarm with neither extra
     * is the daily task alarm and shows the active tasks' alert messages while the trial runs.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs on each broadcast, before dispatch, so repository is set before
        // isTaskAvailable reads it.
        App.getAppComponent().inject(this);
        mContext = context;

        // Read for every broadcast, but only the branches without "task_id" use them, so a
        // one-shot alert still posts after the trial is completed.
        List<Task> tasks = DatabaseHelper.getActiveTasks();
        boolean isTrialCompleted = DatabaseHelper.isTrialCompleted();
        if (intent.hasExtra("task_id")) {
            scheduleDependentTaskNotification(intent);
        } else if (!tasks.isEmpty() && !isTrialCompleted) {
            // Without "id" it is the daily task alarm set by scheduleRepeatingNotification.
            if (intent.hasExtra("id")) {
                scheduleGroupNotification(intent);
            } else
                showTaskNotification(tasks);
        }
    }

    /**
     * Posts the stored text only if the named task still exists for the named date and is not
     * completed, so finishing the task before the alarm fires silences it.
     */
    private void scheduleDependentTaskNotification(Intent intent) {
        long taskId = intent.getLongExtra("task_id", 0);
        String key_date = intent.getStringExtra("key_date");
        String text = intent.getStringExtra("text");

        // key_date is written by NotificationHelper.scheduleTask with this same yyyy-MM-dd
        // pattern.
        LocalDate date = LocalDate.parse(key_date, DateTimeFormat.forPattern("yyyy-MM-dd"));
        // A task_id of 0 is the getLongExtra default, so an intent without a real ID posts
        // nothing.
        if (taskId != 0 && !TextUtils.isEmpty(key_date)) {
            Task task = DatabaseHelper.getTask(taskId, date).blockingGet();
            if (task != null && !task.isCompleted())
                showNotification(new Pair<>(mContext.getString(R.string.app_name), text));
        }
    }

    /**
     * "id" holds the single JSON entry that NotificationHelper.initGroupNotification took from the
     * stage's notificationListAndroid array.
     */
    private void scheduleGroupNotification(Intent intent) {
        // Get string extra data from intent
        String id = intent.getStringExtra("id");

        try {
            JSONObject idObject = new JSONObject(id);
            // Only the "interaction_reminder" type, matched ignoring case, can post; other types
            // are dropped without notice.
            if (idObject.getString("notificationType").equalsIgnoreCase("interaction_reminder")) {
                Task task = DatabaseHelper.getLatestCompletedTask();
                boolean isNeedtoScheduleIR = false;
                // A reminder needs a completed task with an update time, then an available task in
                // the current stage whose active start date is not today.
                if (task != null && task.getUpdateTime() != null) {
                    task = isTaskAvailable();
                    if (task != null && !task.getActiveStartTime().toLocalDate().isEqual(LocalDate.now()))
                        isNeedtoScheduleIR = true;
                }
                if (isNeedtoScheduleIR)
                    showNotification(new Pair<>(mContext.getString(R.string.app_name), idObject.getString(
                            "alertMessage")));
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing notificationType or alertMessage key, ends here with
            // nothing posted.
            e.printStackTrace();
        }
    }

    /**
     * Returns the first of today's tasks in the current stage that is due a reminder, or null when
     * there is no current task model or none qualifies; list order decides between candidates.
     */
    @Nullable
    private Task isTaskAvailable() {
        List<Task> taskList = DatabaseHelper.getTodayTaskList();
        CurrentTaskModel currentTaskModel = repository.getCurrentTaskModel();
        if (currentTaskModel == null)
            return null;
        int currentStageID = currentTaskModel.getStageID();
        for (Task task : taskList) {
            StageTask stageTask = DatabaseHelper.getStageTask(task.getTaskID()).blockingGet();
            if (stageTask.getStageID() == currentStageID) {
                // A task tied to a scheduled task qualifies only if yesterday's instance of that
                // task exists with an actual occurrence of 0, otherwise the loop moves on; a task
                // with neither dependency is returned at once.
                if (task.getDependencyScheduledTask() != 0) {
                    LocalDate currentDate = LocalDate.now();
                    Task taskTemp = DatabaseHelper.getTask(task.getDependencyScheduledTask(), currentDate.minusDays(1)).blockingGet();
                    if (taskTemp != null && taskTemp.getActualOccurrence() == 0) {
                        return task;
                    }
                } else if (task.getDependencyGroupID() != 0) {
                    int groupId = task.getDependencyGroupID();
                    List<Task> groupTask = DatabaseHelper.getGroupTasks(groupId, task.getDate());
                    // A group-dependent task goes on only when no group tasks exist for its date
                    // and its time details start the next day.
                    if (groupTask.size() != 0 || !Utils.getTimeTaskDetails(task.getTimeTaskDetails()).isStartNextDay())
                        continue;
                    Task temp = DatabaseHelper.getLatestCompletedGroupTask(groupId);
                    if (temp == null)
                        continue;
                    // The latest completed group task must have been updated before today; one
                    // finished today means no reminder.
                    DateTime updateTime = new DateTime(temp.getUpdateTime());
                    if (updateTime.toLocalDate().isEqual(new LocalDate()))
                        continue;
                    return task;
                } else
                    return task;
            }
        }
        return null;
    }

    /**
     * One notification per active task with a non-empty alert message, so several tasks give
     * several notifications together.
     */
    private void showTaskNotification(List<Task> tasks) {
        for (Task task : tasks) {
            if (!TextUtils.isEmpty(task.getAlertMsg()))
                showNotification(new Pair<>(mContext.getString(R.string.app_name), task.getAlertMsg()));
        }
    }

    /**
     * Each notification opens LoginActivity; all share request code ALARM_TYPE_RTC with
     * FLAG_UPDATE_CURRENT, so they reuse one PendingIntent.
     */
    private void showNotification(Pair<String, String> data) {
        Intent result;
        result = new Intent(mContext, LoginActivity.class);
        result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, NotificationHelper.ALARM_TYPE_RTC,
                result, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = buildLocalNotification(resultPendingIntent, data);
        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = NotificationHelper.getNotificationManager(mContext);
        // Each call gets a new ID, so earlier notifications are not replaced.
        notificationManager.notify(NotificationHelper.nextTaskRequestCode(), notification);
    }

    /**
     * On Android O and later the channel is created on each call, and re-creating one with an
     * existing ID keeps the settings the user changed; below O the empty channel ID is ignored by
     * NotificationCompat.
     */
    public NotificationCompat.Builder buildLocalNotification(PendingIntent pendingIntent,
                                                             Pair<String, String> data) {
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel importance = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            importance.enableLights(true);
            importance.enableVibration(true);
            importance.setLightColor(Color.GREEN);
            importance.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = NotificationHelper.getNotificationManager(mContext);
            notificationManager.createNotificationChannel(importance);
            channelId = importance.getId();
        } else
            channelId = "";
        // BigTextStyle lets long messages expand past one line, and auto-cancel removes the
        // notification once tapped.
        return new NotificationCompat.Builder(mContext, channelId)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(data.first)
                .setContentText(data.second)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.second))
                .setAutoCancel(true);
    }
}
