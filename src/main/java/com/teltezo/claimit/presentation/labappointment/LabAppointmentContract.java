package com.teltezo.claimit.presentation.labappointment;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

/**
 * Ties the lab appointment host screen to its presenter and interactor. The presenter picks the
 * first step from what is stored for the task: a new booking starts at the site list, a booked
 * appointment opens its details, and one whose time has come asks to be confirmed.
 */
public interface LabAppointmentContract {

    interface View extends IBaseView {

        /**
         * Starts a new booking at the list of sites.
         */
        void showSiteLocations(AppointmentDetails details);

        /**
         * Shows the booked appointment, with its requisition form and a way to change it.
         */
        void showChangeAppointment(AppointmentData appointmentData);

        /**
         * Asks to confirm the appointment whose time has come, or to book it again.
         */
        void showConfirmAppointment(AppointmentData appointmentData);

        void showError(String message);
    }

    interface Presenter extends IBasePresenter {

        void onCreate(long taskID);
    }

    interface Interactor extends IBaseInteractor {

        /**
         * Blocking read of the booking texts and settings the task carries under
         * "appointmentDetails"; null when the task or the key is missing.
         */
        AppointmentDetails getAppointmentDetails(long taskID);

        /**
         * Blocking read of the appointment booked for the task; null when none is stored.
         */
        LabAppointment getLabAppointment(long taskID);
    }
}
