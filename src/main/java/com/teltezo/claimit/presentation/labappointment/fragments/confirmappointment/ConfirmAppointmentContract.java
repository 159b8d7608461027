/*
 * Defines the three roles of the appointment confirmation screen. The view forwards button clicks
 * to the presenter. The presenter calls the interactor to confirm the appointment. The view
 * receives the progress, error, calendar and navigation callbacks that report the outcome.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

public interface ConfirmAppointmentContract {
    interface Interactor extends IBaseInteractor {
        /**
         * The listener gets either one success value or an error; only the success or failure
         * signal is used.
         */
        void confirmAppointment(long task_id, AppointmentData details, Listener<String> listener);
    }
    interface View extends IBaseView {
        void showProgress();
        void hideProgress();
        void showError(String message);
        void appointmentCancelled(AppointmentDetails details);
        void appointmentConfirmed();
        /**
         * Takes a calendar event id, not a task id.
         */
        void removeCalendarID(long Id);
    }
    interface Presenter extends IBasePresenter {
        void cancelAppointment(long task_id, AppointmentData details);
        void confirmAppointment(long task_id, AppointmentData details);
    }
}
