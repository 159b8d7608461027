/*
 * Defines the roles for the time slot screen: the view shows slots, creation and errors, the
 * presenter takes the view's requests, and the interactor makes the network calls, handing raw
 * response bodies back as strings through a Listener.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes;

import android.app.Activity;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentTimeSlot;
import com.teltezo.claimit.presentation.common.contact.IBaseApIView;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;

import java.util.List;

public interface TimeContract {

    interface View extends IBaseApIView {

        void showProgress();

        void hideProgress();

        void showError(String erroMsg);

        /**
         * Receives a full replacement list, which the view keeps and renders from.
         */
        void setSlots(List<AppointmentTimeSlot> appointmentTimeSlots);

        void appointmentCreated();
    }

    interface Presenter extends IBasePresenter {

        void fetchTimeSlots(AppointmentDetails details);

        void createAppointment(Activity activity, long taskID, AppointmentDetails details);
    }

    interface Interactor extends IBaseInteractor {

        void fetchTimeSlots(AppointmentDetails details, Listener<String> listener);

        void createAppointment(Activity activity, long taskId, AppointmentDetails details, Listener<String> listener);

        void confirmAppointment(Activity activity, String taskId, Listener<String> listener);
    }
}
