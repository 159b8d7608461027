package com.teltezo.claimit.presentation.labappointment.fragments.calendarevent;

import android.content.ContentResolver;
import android.content.ContentValues;

import androidx.fragment.app.FragmentActivity;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.text.ParseException;

/**
 * Contract of the step that adds the booked appointment to a device calendar. The fragment is the
 * View, AddCalendarEventPresenterImpl the Presenter and AddCalendarEventInteractor the Interactor.
 */
public interface AddCalendarEventContract {

    interface View extends IBaseView {

        void showProgress();

        void hideProgress();

        void showError(String message);

        /**
         * True once the event is in the calendar.
         */
        void calendarEntryAdded(Boolean aBoolean);
    }

    interface Presenter extends IBasePresenter {

        /**
         * Adds the appointment to the calendar with this id: from its time for 30 minutes, or the
         * whole day of its date when allDay is set.
         *
         * @throws ParseException when an all-day event's date is not in "dd MMM yyyy" form
         */
        void addCalendarEvent(FragmentActivity activity, long taskID, AppointmentDetails details, String calendarID,
                              String title, boolean allDay) throws ParseException;
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Inserts the event and keeps its id on the task's stored appointment, so booking again
         * removes it. Emits false when the calendar takes no event.
         */
        void addCalendarEvent(ContentResolver resolver, long taskID, ContentValues event, Listener<Boolean> listener);
    }
}
