/*
 * Inserts a prepared event into the device calendar through the given content resolver, then
 * records the new event's id on the task's stored lab appointment. The work is wrapped in an
 * Observable and handed to the base class's error filter and subscription, which deliver true,
 * false or an error to the listener.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.calendarevent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Writes the appointment into the device calendar, off the main thread.
 */
public class AddCalendarEventInteractor extends BaseInteractor implements AddCalendarEventContract.Interactor {

    @Inject
    public AddCalendarEventInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
    }

    /**
     * A refused write (no calendar permission) reaches the listener's onError.
     */
    @Override
    public void addCalendarEvent(ContentResolver resolver, long taskID, ContentValues event, Listener<Boolean> listener) {
        // fromCallable defers the insert and the database write until the base class subscribes.
        applyFiltersAndSubscribe(applyErrorNextFilter(Observable.fromCallable(() -> {
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            // A null uri means the provider stored nothing; false is returned and the stored
            // appointment is left untouched.
            if (uri == null) {
                return false;
            }
            LabAppointment labAppointment = DatabaseHelper.getLabTask(taskID);
            // Without a stored appointment the event still counts as added, but its id is kept
            // nowhere.
            if (labAppointment != null) {
                // parseId takes the uri's last numeric segment, e.g. ".../events/42" gives 42.
                labAppointment.setCalendarID(ContentUris.parseId(uri));
                // Waiting for the save means true is emitted only after the event id is stored.
                labAppointment.update().blockingGet();
            }
            return true;
        })), listener);
    }
}
