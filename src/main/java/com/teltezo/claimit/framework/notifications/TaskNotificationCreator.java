package com.teltezo.claimit.framework.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * TaskNotificationCreator
 * Creates the job for a tag requested by evernote's android-job lib
 */
public class TaskNotificationCreator implements JobCreator {

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        // Returning null tells android-job this creator has no job for that tag.
        switch (tag) {
            case NotificationSync.TAG:
                return new NotificationSync();
            default:
                return null;
        }
    }
}
