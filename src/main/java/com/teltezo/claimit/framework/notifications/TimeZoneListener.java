package com.teltezo.claimit.framework.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.presentation.App;

import java.util.TimeZone;

import javax.inject.Inject;

import org.joda.time.DateTimeZone;

/**
 * The device's time zone changed: records the zone the stored times were written in, and flags
 * the change. The dashboard then shifts the stored times (TimeZoneUtils.updateDateTime), which
 * saves the new zone and clears the flag.
 */
public class TimeZoneListener extends BroadcastReceiver {

    /**
     * Extra of ACTION_TIMEZONE_CHANGED with the new zone's id.
     */
    private static final String EXTRA_TIME_ZONE = "time-zone";

    @Inject
    ISettingsRepository repository;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            return;
        }
        App.getAppComponent().inject(this);

        String newZone = intent.getStringExtra(EXTRA_TIME_ZONE);
        TimeZone timeZone = TextUtils.isEmpty(newZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(newZone);
        // Joda keeps its own default zone; TimeZoneUtils and the dashboard read it.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(timeZone));

        String savedZone = repository.getTimeZone();
        // A change already flagged keeps the zone of the first change: the stored times are
        // still in that one.
        if (!TextUtils.isEmpty(savedZone) && !repository.isTimezoneChange()
                && !savedZone.equalsIgnoreCase(timeZone.getID())) {
            repository.setOldTimeZone(savedZone);
            repository.setTimezoneChange(true);
        }
    }
}
