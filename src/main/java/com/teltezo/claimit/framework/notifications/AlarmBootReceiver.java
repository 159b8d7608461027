package com.teltezo.claimit.framework.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;

/**
 * Alarms are lost on reboot: this receiver sets the task reminders again once the device has
 * started. NotificationHelper enables it while the daily reminder job runs.
 */
public class AlarmBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            DatabaseHelper.clearAlertStates();
            NotificationHelper.init(context).initAlertTime();
        }
    }
}
