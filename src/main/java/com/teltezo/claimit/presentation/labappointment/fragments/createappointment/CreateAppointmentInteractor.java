/*
 * Gives the last booking step two values: the appointment that was stored on the task's lab record
 * when it was booked, parsed from JSON into AppointmentData with Gson, and the participant's first
 * name from the token held in the settings repository. Neither method keeps state between calls,
 * so each call reads the record or token again.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.createappointment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;

import javax.inject.Inject;

/**
 * Reads the booked appointment that the time step stored, and the participant's name.
 */
public class CreateAppointmentInteractor extends BaseInteractor implements CreateAppointmentContract.Interactor {

    /**
     * Source of the stored token from which getParticipantName takes the first name.
     */
    private final ISettingsRepository repository;

    @Inject
    public CreateAppointmentInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptionBag,
                                       ISettingsRepository repository) {
        super(logger, claimITApi, subscriptionBag);
        this.repository = repository;
    }

    @Override
    public AppointmentData getBookedAppointment(long taskID) {
        LabAppointment labAppointment = DatabaseHelper.getLabTask(taskID);
        // A missing record and an empty stored string both give null, so the presenter leaves its
        // text empty and the view falls back to the booking acknowledgement.
        if (labAppointment == null || TextUtils.isEmpty(labAppointment.getAppointmentDetails())) {
            return null;
        }
        return new Gson().fromJson(labAppointment.getAppointmentDetails(), AppointmentData.class);
    }

    @Override
    public String getParticipantName() {
        Token token = repository.getToken();
        // A null token gives a null name, which the presenter turns into the plain "Your" opening.
        return token != null ? token.getFirstName() : null;
    }
}
