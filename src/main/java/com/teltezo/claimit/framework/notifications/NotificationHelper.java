/*
 * Schedules the AlarmManager alarms that AlarmReceiver turns into notifications, from
 * DatabaseHelper task rows and the current stage's JSON details. initAlertTime is the entry point:
 * it marks qualifying tasks' show-alert state and sets one daily repeating alarm per distinct
 * alert time. When the stage details list Android notifications, it then sets the single daily
 * group alarm and an exact one-shot alarm for each NotificationAlert not yet marked. Instances
 * come only from init through Builder, and each keeps the last alarm it set for cancelAlarmRTC.
 * Request codes split three ways: ALARM_TYPE_RTC for the group alarm, codes above it by alert time
 * for daily alarms, and nextTaskRequestCode for one-shot alerts.
 */
package com.teltezo.claimit.framework.notifications;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;
import com.teltezo.claimit.framework.persistance.db.NotificationAlert;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NotificationsHelper
 * class to handle local alerts and notifications
 */
public class NotificationHelper {
    /**
     * Request code of the group alarm; each daily task alarm takes one above it, set by its alert
     * time.
     */
    public static int ALARM_TYPE_RTC = 100;
    /**
     * Injected in the constructor; getNotificationList reads the current stage from it.
     */
    @Inject
    ISettingsRepository repository;
    private Context context;
    /**
     * Hold the alarm most recently set by this instance; each schedule call overwrites both.
     */
    private PendingIntent alarmIntentRTC;
    private AlarmManager alarmManagerRTC;
    /**
     * Static, so codes keep rising across instances and across calls from AlarmReceiver.
     */
    private static int lastTaskRequestCode;

    /**
     * Constructs a new NotificationHelper with the given context.
     *
     * @param context A valid context.
     */
    private NotificationHelper(Context context) {
        this.context = context;
        App.getAppComponent().inject(this);
    }

    /**
     * Initializes a new NotificationHelper with the given context.
     *
     * @param context A valid context.
     * @return The NotificationHelper object.
     */
    public static NotificationHelper init(Context context) {
        // Builder rejects a null context and keeps only its application context.
        return new Builder(context).build();
    }

    /**
     * Get Notification Manager object
     *
     * @param context A valid context.
     * @return object of notification manager
     */
    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Enable the Alarm Boot Receiver, so when device starts it reinitializes the alert
     *
     * @param context A valid context.
     */
    public static void enableBootReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP keeps the app's process alive while the receiver's enabled state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Disable the Alarm Boot Receiver
     *
     * @param context A valid context.
     */
    public static void disableBootReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * alertTime is seconds after local midnight, so 32400 fires at 09:00 today and then about
     * daily; the intent carries no extras, which AlarmReceiver reads as the daily task alarm. A
     * time already past today makes the first alarm fire at once.
     */
    private void scheduleRepeatingNotification(long alertTime) {
        long remainingTime = alertTime;

        DateTime currentDate = new DateTime().withTimeAtStartOfDay();
        DateTime publicAlertTime = currentDate.plusSeconds((int) remainingTime);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // One PendingIntent per alert time, apart from the group alarm's ALARM_TYPE_RTC, so tasks
        // with other times and the group alarm keep their alarms.
        alarmIntentRTC = PendingIntent.getBroadcast(context, ALARM_TYPE_RTC + 1 + (int) alertTime, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManagerRTC = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManagerRTC != null) {
            // Inexact repeating lets the system batch this alarm, so it can fire later than the
            // set time.
            alarmManagerRTC.setInexactRepeating(AlarmManager.RTC_WAKEUP, publicAlertTime.getMillis(), AlarmManager.INTERVAL_DAY, alarmIntentRTC);
        }
    }

    /**
     * Initialize Alarm to schedule when app is started
     */
    public void initAlertTime() {
        // When this list is empty or the trial is completed, only scheduleTaskNotification runs.
        List<Task> tasks = DatabaseHelper.isStudyActive();
        boolean isTrialCompleted = DatabaseHelper.isTrialCompleted();
        if (!tasks.isEmpty() && !isTrialCompleted) {
            // Alert time of the last daily alarm set in this loop; a task with the same time skips
            // scheduling, and a repeat set later shares the request code, so it only replaces that
            // alarm.
            long alertEndTime = 0;
            boolean isNeedtoScheduleIR = false;
            // A malformed stage-details JSON is logged and counts as no group notification.
            try {
                isNeedtoScheduleIR = isNeedToScheduleGroupNotification();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (Task mTask : tasks) {
                StageTask stageTask = DatabaseHelper.getStageTask(mTask.getTaskID()).blockingGet();
                TimeTaskDetails timeTaskDetails = Utils.getTimeTaskDetails(mTask.getTimeTaskDetails());
                // Marked when yesterday's instance of the scheduled task it depends on exists with
                // an actual occurrence of 0.
                if (mTask.getDependencyScheduledTask() != 0 && mTask.isShowAlert()) {
                    LocalDate currentDate = LocalDate.now();
                    Task task = DatabaseHelper.getTask(mTask.getDependencyScheduledTask(), currentDate.minusDays(1)).blockingGet();
                    if (task != null && task.getActualOccurrence() == 0) {
                        mTask.setShowAlertState(true);
                        mTask.update().blockingGet();
                        if (alertEndTime != mTask.getAlertTime()) {
                            alertEndTime = mTask.getAlertTime();
                            scheduleRepeatingNotification(alertEndTime);
                        }
                    }
                } else if (stageTask.getDependencyTaskID() != 0 && mTask.isShowAlert()) {

                    // A repeating task looks up today's instance of its dependency, a one-off task
                    // its appointment task; either must be completed with an actual occurrence
                    // above 0.
                    Task task = null;
                    if (timeTaskDetails.isRepeat()) {
                        task = DatabaseHelper.getTask(stageTask.getDependencyTaskID(), LocalDate.now()).blockingGet();
                    } else
                        task = DatabaseHelper.getAppointmentTask(stageTask.getDependencyTaskID()).blockingGet();
                    if (task != null && task.isCompleted() && task.getActualOccurrence() > 0) {
                        // The window opens startTime and closes endTime seconds after the
                        // dependency's update time: an update at 10:00 with 3600 and 7200 gives
                        // 11:00 to 12:00. Here and in the tag branch, marking happens only when
                        // the alert time differs from the last one scheduled.
                        if (timeTaskDetails.getStartTimeRelativeTo() != 0) {
                            DateTime taskCompletedTime = task.getUpdateTime();
                            DateTime startTime = taskCompletedTime.plusSeconds((int) timeTaskDetails.getStartTime());
                            DateTime endTime = taskCompletedTime.plusSeconds((int) timeTaskDetails.getEndTime());
                            DateTime currentTime = new DateTime();
                            if (startTime.isBeforeNow() && currentTime.isBefore(endTime)) {
                                if (alertEndTime != mTask.getAlertTime()) {
                                    mTask.setShowAlertState(true);
                                    mTask.update().blockingGet();
                                    alertEndTime = mTask.getAlertTime();
                                    scheduleRepeatingNotification(alertEndTime);
                                }
                            }
                        } else if (!TextUtils.isEmpty(timeTaskDetails.getStartTimeRelativeToTag())) {
                            // The tag's value is keyed by the tag alone, or for a repeating task
                            // by the tag, ";" and the task's date.
                            DynamicTags dynamicTags = null;
                            if (timeTaskDetails.isRepeat()) {
                                dynamicTags = DatabaseHelper.getDynamicTags(timeTaskDetails.getStartTimeRelativeToTag() + ";" + mTask.getDate().toString("yyyy-MM-dd"));
                            } else
                                dynamicTags = DatabaseHelper.getDynamicTags(timeTaskDetails.getStartTimeRelativeToTag());
                            if (dynamicTags != null && !TextUtils.isEmpty(dynamicTags.getValue())) {
                                DateTime currentDate = new DateTime();
                                String startDate = currentDate.toString("yyyy-MM-dd");
                                // The value is a 12-hour clock time such as "07:30 PM", placed on
                                // today's date and used like the update time above.
                                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd hh:mm a");
                                DateTime taskCompletedTime = formatter.parseDateTime(startDate + " " + dynamicTags.getValue());
                                DateTime startTime = taskCompletedTime.plusSeconds((int) timeTaskDetails.getStartTime());
                                DateTime endTime = taskCompletedTime.plusSeconds((int) timeTaskDetails.getEndTime());
                                DateTime mCurrentDate = new DateTime();
                                if (startTime.isBeforeNow() && mCurrentDate.isBefore(endTime)) {
                                    if (alertEndTime != mTask.getAlertTime()) {
                                        mTask.setShowAlertState(true);
                                        mTask.update().blockingGet();
                                        alertEndTime = mTask.getAlertTime();
                                        scheduleRepeatingNotification(alertEndTime);
                                    }
                                }

                            }
                        } else {
                            // Without a relative start or tag, a completed dependency alone marks
                            // the task.
                            mTask.setShowAlertState(true);
                            mTask.update().blockingGet();
                            if (alertEndTime != mTask.getAlertTime()) {
                                alertEndTime = mTask.getAlertTime();
                                scheduleRepeatingNotification(alertEndTime);
                            }
                        }

                    }
                } else {
                    if (mTask.isShowAlert()) {
                        mTask.setShowAlertState(true);
                        mTask.update().blockingGet();
                        if (alertEndTime != mTask.getAlertTime()) {
                            alertEndTime = mTask.getAlertTime();
                            scheduleRepeatingNotification(alertEndTime);
                        }
                    }
                }
                // With an Android notification list present, every task is marked, whichever
                // branch ran.
                if (isNeedtoScheduleIR) {
                    mTask.setShowAlertState(true);
                    mTask.update().blockingGet();
                }
            }
            initGroupNotification();
        }
        // Runs in every case, even with no tasks or a completed trial.
        scheduleTaskNotification();
    }

    /**
     * Uses only the first entry of notificationListAndroid; its alertTime is a string of seconds
     * after midnight, and the whole entry travels as the "id" extra.
     */
    private void initGroupNotification() {
        try {
            boolean isNeedtoScheduleIR = isNeedToScheduleGroupNotification();
            if (isNeedtoScheduleIR) {
                JSONObject notificationObject = getNotificationList();
                if (notificationObject != null) {
                    JSONArray notificationArray = notificationObject.getJSONArray("notificationListAndroid");
                    if (notificationArray.length() > 0) {
                        JSONObject object = notificationArray.getJSONObject(0);
                        long alerttime = Long.parseLong(object.getString("alertTime"));
                        scheduleGroupRepeatingNotification(alerttime, object.toString());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks each unmarked stored alert before setting its one-shot alarm, so a later run skips it;
     * nothing is scheduled when the stage has no Android notification list.
     */
    private void scheduleTaskNotification() {
        try {
            boolean isNeedToScheduleIR = isNeedToScheduleGroupNotification();
            if (!isNeedToScheduleIR)
                return;
        } catch (JSONException e) {
            // The exception is only logged, so scheduling below still goes ahead.
            e.printStackTrace();
        }
        List<NotificationAlert> alerts = DatabaseHelper.getNotificationList();
        for (NotificationAlert alert : alerts) {
            if (!alert.isShowAlertState()) {
                alert.setShowAlertState(true);
                Boolean result = alert.update().blockingGet();
                scheduleTask(alert);
            }
        }
    }

    /**
     * These extras are what AlarmReceiver reads for a one-shot alert: message, task date in
     * yyyy-MM-dd, and task ID.
     */
    private void scheduleTask(NotificationAlert alert) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("text", alert.getAlertMessage());
        intent.putExtra("key_date", alert.getTaskDate().toString("yyyy-MM-dd"));
        intent.putExtra("task_id", alert.getTaskID());
        // A fresh request code keeps each alert's PendingIntent apart, so alerts do not replace
        // one another.
        alarmIntentRTC = PendingIntent.getBroadcast(context, nextTaskRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManagerRTC = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManagerRTC != null) {
            alarmManagerRTC.setExact(AlarmManager.RTC_WAKEUP, alert.getAlertTime().getMillis(), alarmIntentRTC);
        }
    }

    /**
     * Returns the current time in milliseconds truncated to int, or the last code plus one when
     * that is not later; two calls in the same millisecond at 5000 give 5000 and 5001. Comparing
     * by difference keeps the order when the value wraps past Integer.MAX_VALUE, and
     * synchronization stops concurrent callers sharing a code.
     */
    static synchronized int nextTaskRequestCode() {
        int code = (int) System.currentTimeMillis();
        if (code - lastTaskRequestCode <= 0) {
            code = lastTaskRequestCode + 1;
        }
        lastTaskRequestCode = code;
        return code;
    }

    /**
     * Same time rule as scheduleRepeatingNotification, but the fixed code ALARM_TYPE_RTC with
     * FLAG_UPDATE_CURRENT means each call replaces the group alarm and its "id" payload.
     */
    private void scheduleGroupRepeatingNotification(long alertTime, String notificationObjet) {
        long remainingTime = alertTime;

        DateTime currentDate = new DateTime().withTimeAtStartOfDay();
        DateTime publicAlertTime = currentDate.plusSeconds((int) remainingTime);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("id", notificationObjet);
        alarmIntentRTC = PendingIntent.getBroadcast(context, ALARM_TYPE_RTC, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManagerRTC = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManagerRTC != null) {
            alarmManagerRTC.setInexactRepeating(AlarmManager.RTC_WAKEUP, publicAlertTime.getMillis(), AlarmManager.INTERVAL_DAY, alarmIntentRTC);
        }
    }

    /**
     * True only when the stage details exist and hold a non-empty notificationListAndroid array;
     * throws if that key is not an array.
     */
    private boolean isNeedToScheduleGroupNotification() throws JSONException {
        JSONObject notficationObject = getNotificationList();
        boolean isNeedtoScheduleIR = false;
        if (notficationObject != null) {
            if (notficationObject.has("notificationListAndroid")) {
                JSONArray notificationArray = notficationObject.getJSONArray("notificationListAndroid");
                if (notificationArray.length() > 0)
                    isNeedtoScheduleIR = true;
            }
        }
        return isNeedtoScheduleIR;
    }

    /**
     * Returns null when there is no current task model or the details are empty or "{}", and
     * throws JSONException when they are malformed.
     */
    private JSONObject getNotificationList() throws JSONException {
        CurrentTaskModel currentTaskModel = repository.getCurrentTaskModel();
        if (currentTaskModel != null) {
            int currentStageID = currentTaskModel.getStageID();
            StageTask stageTaskTemp = DatabaseHelper.getStageTaskWithLimit(currentStageID).blockingGet();
            String stageDetails = stageTaskTemp.getStageDetails();
            if (!TextUtils.isEmpty(stageDetails) && !stageDetails.equalsIgnoreCase("{}")) {
                return new JSONObject(stageDetails);
            }
        }
        return null;
    }

    /**
     * Cancel previously set Alarm
     */
    public void cancelAlarmRTC() {
        // A fresh helper from init has set nothing and cancels nothing; alarms set by other
        // instances, or earlier within one run, stay.
        if (alarmManagerRTC != null) {
            alarmManagerRTC.cancel(alarmIntentRTC);
        }
    }

    /**
     * A builder for configuring and creating an NotificationHelper.
     */
    private static class Builder {

        private final Context context;

        /**
         * Creates a builder for the given context
         *
         * @param context A valid context.
         */
        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // Keeps the application context, so the helper never holds the caller's activity or
            // service.
            this.context = context.getApplicationContext();
        }

        /**
         * Builds a new {@link NotificationHelper} instance.
         *
         * @return NotificationHelper object
         */
        public NotificationHelper build() {

            return new NotificationHelper(context);
        }
    }
}
