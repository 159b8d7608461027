package com.teltezo.claimit.presentation.labappointment.fragments.createappointment;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

/**
 * Contract of the last booking step, shown once the appointment is booked. The fragment is the
 * View, CreateAppointmentPresenterImpl the Presenter and CreateAppointmentInteractor the
 * Interactor.
 */
public interface CreateAppointmentContract {

    interface View extends IBaseView {

        void showError(String message);

        /**
         * True moves on to adding the appointment to a calendar; false closes the booking.
         */
        void appointmentCreated(boolean isCreated);

        /**
         * HTML text of the booked appointment; when empty the task's booking acknowledgement is
         * shown instead.
         */
        void setText(String finalLabText);
    }

    interface Presenter extends IBasePresenter {

        void onCreate(long taskID, AppointmentDetails details);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Blocking read of the appointment stored for the task when it was booked; null when none
         * is stored.
         */
        AppointmentData getBookedAppointment(long taskID);

        /**
         * The participant's first name from the stored token; null when there is none.
         */
        String getParticipantName();
    }
}
