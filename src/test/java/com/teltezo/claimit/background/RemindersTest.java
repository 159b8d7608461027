/*
 * Each test starts from the stage, open task and queued alert stored by dueTaskWithAlert. It then
 * schedules reminders through NotificationHelper.initAlertTime, the NotificationSync daily job or
 * a boot broadcast, and inspects the alarms held by the AlarmManager shadow. Firing an alarm and
 * idling the main looper delivers its PendingIntent, so the receiver posts a notification that is
 * read back from the NotificationManager shadow. alarmFor picks out an alarm by the task_id extra
 * of its intent.
 */
package com.teltezo.claimit.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.PlatformJobService;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.notifications.AlarmBootReceiver;
import com.teltezo.claimit.framework.notifications.NotificationHelper;
import com.teltezo.claimit.framework.notifications.NotificationSync;
import com.teltezo.claimit.framework.persistance.SettingsRepository;
import com.teltezo.claimit.framework.persistance.db.NotificationAlert;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.SyncTable;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Task reminders: set as alarms by NotificationHelper, by the daily job and after a reboot, and
 * shown as notifications when AlarmReceiver gets them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;

    /** A stage with a reminder list, a log task open today and its queued alert, as a sync leaves them. */
    @Before
    public void dueTaskWithAlert() {
        // Everything the app sets through its AlarmManager shows up in this shadow's
        // scheduled-alarm list.
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        StageTask stage = new StageTask();
        stage.setStageID(2);
        stage.setTaskID(201);
        stage.setTaskType(StageTask.TaskType.stool_index_log);
        // The stage carries one interaction reminder in its notificationListAndroid list;
        // alertTime is given as a JSON string here, not as a number.
        stage.setStageDetails("{\"notificationListAndroid\":[{\"notificationType\":\"interaction_reminder\","
                + "\"alertTime\":\"32400\",\"alertMessage\":\"Please open the app\"}]}");
        // save() and insert() return Rx types; blockingGet waits until the row is written, so the
        // code under test finds it.
        stage.save().blockingGet();
        DateTime today = new LocalDate().toDateTimeAtStartOfDay();
        // Task 201 is CURRENT with its active window running from the start of today to the start
        // of tomorrow, so it counts as open today.
        new Task(new DateTime(), new LocalDate(), 201, 5, 0, false, 0, "", false, false, 0, false,
                today, today.plusDays(1), Task.STATUS.CURRENT).save().blockingGet();
        NotificationAlert alert = new NotificationAlert();
        alert.setTaskID(201);
        alert.setTaskDate(new LocalDate());
        // One hour from now keeps the alarm ahead of the test's clock.
        alert.setAlertTime(new DateTime().plusHours(1));
        alert.setAlertMessage("Time to fill in your stool log");
        alert.insert().blockingGet();
        // Points the current task at stage 2, the stage saved above;
        // dailyAlarmShowsTheActiveTasksReminder switches it to stage 3.
        SettingsRepository.instance(app).storeCurrentTask(new CurrentTaskModel(2, true, 0, 0));
    }

    @Test
    public void alarmOfADueTaskShowsItsReminder() {
        NotificationHelper.init(app).initAlertTime();
        ShadowAlarmManager.ScheduledAlarm taskAlarm = alarmFor(201);
        // Firing delivers the alarm's PendingIntent; the receiver only runs once the main looper
        // is idled on the next line.
        alarms.fireAlarm(taskAlarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification: only the alarm that was fired posts anything.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Trial", shown.getChannelId());
        // The channel is created with the id "Trial" and the visible name "Trial Reminder".
        assertEquals("Trial Reminder", manager.getNotificationChannel("Trial").getName().toString());
        assertEquals(R.drawable.ic_notification, shown.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Time to fill in your stool log", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void dailyAlarmShowsTheActiveTasksReminder() {
        StageTask stage = new StageTask();
        stage.setStageID(3);
        stage.setTaskID(301);
        stage.setTaskType(StageTask.TaskType.stool_index_log);
        stage.save().blockingGet();
        DateTime today = new LocalDate().toDateTimeAtStartOfDay();
        // Task 301 has its own alert time and message, and its reminder flag is true; the stage's
        // current task is moved to stage 3.
        new Task(new DateTime(), new LocalDate(), 301, 5, 0, false, 32400, "Time for your stool log", true, false,
                0, false, today, today.plusDays(1), Task.STATUS.CURRENT).save().blockingGet();
        SettingsRepository.instance(app).storeCurrentTask(new CurrentTaskModel(3, true, 0, 0));

        NotificationHelper.init(app).initAlertTime();
        // With stage 3 current, a single alarm is expected here, against the two the setup alone
        // yields in bootRearmsTheReminders.
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The text comes from task 301's own message, not from the queued alert of task 201.
        assertEquals("Time for your stool log", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void tasksWithOtherAlertTimesAndTheGroupReminderEachKeepTheirAlarm() {
        DateTime today = new LocalDate().toDateTimeAtStartOfDay();
        for (long taskID : new long[]{301, 302}) {
            StageTask stage = new StageTask();
            stage.setStageID(3);
            stage.setTaskID(taskID);
            stage.setTaskType(StageTask.TaskType.stool_index_log);
            stage.save().blockingGet();
            // Tasks 301 and 302 differ only in their alert time, so each needs an alarm of its own
            // rather than one replacing the other.
            new Task(new DateTime(), new LocalDate(), taskID, 5, 0, false, taskID == 301 ? 32400 : 64800, "Time for your log",
                    true, false, 0, false, today, today.plusDays(1), Task.STATUS.CURRENT).save().blockingGet();
        }

        NotificationHelper.init(app).initAlertTime();
        // 09:00 and 18:00 for the two tasks, the group reminder and the queued alert of task 201
        assertEquals(4, alarms.getScheduledAlarms().size());
    }

    @Test
    public void dailyJobRearmsRemindersAndEnablesTheBootReceiver() {
        NotificationSync.scheduleJob();
        // Reads back the request that scheduleJob registered under the job's tag in the job
        // library's manager.
        JobRequest request = com.evernote.android.job.JobManager.instance().getAllJobRequestsForTag(NotificationSync.TAG).iterator().next();
        PlatformJobService service = Robolectric.buildService(PlatformJobService.class).create().get();
        // Runs the job at once on the calling thread through JobProxy.Common, instead of waiting
        // for the platform to schedule it; the service supplies its context.
        Job.Result result = new JobProxy.Common(service, new com.evernote.android.job.util.JobCat("test"), request.getJobId()).executeJobRequest(request, null);

        assertEquals(Job.Result.SUCCESS, result);
        // alarmFor throws if no alarm carries task 201, so this call is the check that the job set
        // the alarm again.
        alarmFor(201);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, AlarmBootReceiver.class)));
        // After the job has run, exactly one SyncTable row exists.
        assertEquals(1, SQLite.select().from(SyncTable.class).queryList().size());
    }

    @Test
    public void bootRearmsTheReminders() {
        NotificationHelper.init(app).initAlertTime();
        assertEquals(2, alarms.getScheduledAlarms().size());
        // A reboot loses every alarm.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            // Cancelling through the AlarmManager removes each alarm from the shadow's list; the
            // list is copied first because it changes during the loop.
            app.getSystemService(AlarmManager.class).cancel(alarm.operation);
        }
        // A disabled component receives no broadcast, so the receiver is enabled before the boot
        // broadcast is sent.
        NotificationHelper.enableBootReceiver(app);
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, alarms.getScheduledAlarms().size());
        alarmFor(201);
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(long taskID) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The default of 0 means an alarm whose intent has no task_id never matches a real
            // task.
            if (intent.getLongExtra("task_id", 0) == taskID) {
                return alarm;
            }
        }
        // The message lists every scheduled alarm, so a failure shows what was set instead.
        throw new AssertionError("no alarm for task " + taskID + " in " + alarms.getScheduledAlarms());
    }
}
