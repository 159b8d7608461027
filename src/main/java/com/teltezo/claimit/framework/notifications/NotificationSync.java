package com.teltezo.claimit.framework.notifications;

import androidx.annotation.NonNull;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.teltezo.claimit.framework.persistance.db.SyncTable;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * NotificationSync
 * Sync Notifications from sqlite to Alarm Manager
 * called everyday at a specified time by evernote's android-job Lib
 */
public class NotificationSync extends DailyJob {
    public static final String TAG = "job_notification";

    /**
     * Schedules the daily notification job
     */
    public static void scheduleJob() {
        // avoid duplicate jobs
        final Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag(TAG);
        // Cancelling first keeps a single request per tag.
        if (!jobs.isEmpty()) {
            cancelJob();
        }

        // The window is relative to midnight, so the job runs once a day between 01:00 and 02:00.
        DailyJob.schedule(new JobRequest.Builder(TAG), TimeUnit.HOURS.toMillis(1), TimeUnit.HOURS.toMillis(2));
    }

    /**
     * Cancels all scheduled notification jobs
     */
    private static void cancelJob() {
        JobManager.instance().cancelAllForTag(TAG);
    }

    @NonNull
    @Override
    protected DailyJobResult onRunDailyJob(@NonNull Params params) {
        // Reschedules all alarms, re-enables the boot receiver and records a sync row.
        NotificationHelper notificationHelper = NotificationHelper.init(getContext());
        notificationHelper.initAlertTime();
        NotificationHelper.enableBootReceiver(getContext());
        Long result = new SyncTable(System.currentTimeMillis(), params.getTag(), false).insert().blockingGet();
        // SUCCESS lets the daily job be scheduled again for the next day.
        return DailyJobResult.SUCCESS;
    }
}
