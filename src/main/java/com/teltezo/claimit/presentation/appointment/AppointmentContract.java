package com.teltezo.claimit.presentation.appointment;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.api.entity.response.AppointmentModel;
import com.teltezo.claimit.presentation.common.contact.IBaseApIView;

import java.util.List;

/**
 * Appointments child view of MainActivity: the participant's appointments as the server lists
 * them, and the details (time, place, confirmation) of the one the participant taps.
 */
public interface AppointmentContract {

    interface View extends IBaseApIView {
        void showProgress();

        void hideProgress();

        void showAppointments(List<AppointmentModel> appointments);

        void showEmptyMessage();

        void showAppointmentDetails(AppointmentData appointmentData);

        void showNoDetails(String appointmentName);

        void showError(String message);

        void showErrorUnauthorized();
    }

    interface Presenter {
        /**
         * Loads the list again; called each time the appointments screen is shown.
         */
        void reInit();

        void onAppointmentClick(AppointmentModel appointment);

        void unsubscribe();
    }

    interface Interactor extends IBaseInteractor {
        /**
         * getParticipantAppointments: {"status": true, "appointments": [{"name", "status",
         * "appointment_date"}]}, or {"status": false, "message"}.
         */
        void getParticipantAppointments(Listener<List<AppointmentModel>> listener);

        /**
         * getAppointmentDetailsByUuid: {"status": true, "appointments": [{"appointment": {...},
         * "location": {...}}]}.
         */
        void getAppointmentDetails(Listener<List<AppointmentData>> listener);
    }
}
