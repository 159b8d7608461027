/*
 * Builds each request from the stored access token and participant pin, then maps the JSON text
 * reply into model lists inside the observable. Both calls pass through appointmentArray, which
 * turns a status-false reply into a ServerMessageException. Both then go through the same error
 * filter and subscription helpers of BaseInteractor, which deliver results or errors to the
 * caller's Listener. The presenter reads the failure's type to choose between showing the server's
 * text and generic error handling.
 */
package com.teltezo.claimit.presentation.appointment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.api.entity.response.AppointmentModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the participant's appointments (the participant pin is the uuid) and parses
 * the replies off the main thread.
 */
public class AppointmentInteractor extends BaseInteractor implements AppointmentContract.Interactor {

    /**
     * Same date format as the API's own Gson, for "appointment_date".
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private final ISettingsRepository repository;

    @Inject
    public AppointmentInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag,
                                 ISettingsRepository repository) {
        super(logger, api, subscriptionBag);
        this.repository = repository;
    }

    @Override
    public void getParticipantAppointments(Listener<List<AppointmentModel>> listener) {
        Token token = repository.getToken();
        // The token is read without a null check, so this call needs a logged-in participant. A
        // JSONException or ServerMessageException thrown inside map becomes an error in the stream
        // rather than a result.
        Observable<List<AppointmentModel>> observable = claimITApi
                .getAppointment(token.getAccessToken(), repository.getParticipatePin())
                .map(response -> GSON.fromJson(appointmentArray(response).toString(),
                        new TypeToken<List<AppointmentModel>>() {
                        }.getType()));
        applyFiltersAndSubscribe(applyErrorNextFilter(observable), listener);
    }

    @Override
    public void getAppointmentDetails(Listener<List<AppointmentData>> listener) {
        // This call sends the pin and token as a JSON body, unlike the list call, which passes
        // them as separate arguments. If the body cannot be built, the listener gets the error and
        // no request is made.
        JSONObject request = new JSONObject();
        try {
            request.put("uuid", repository.getParticipatePin());
            request.put("access_token", repository.getToken().getAccessToken());
        } catch (JSONException e) {
            listener.onError(e);
            return;
        }
        Observable<List<AppointmentData>> observable = claimITApi
                .getAppointmentDetailsByUuid(request.toString())
                .map(response -> {
                    JSONArray array = appointmentArray(response);
                    List<AppointmentData> details = new ArrayList<>();
                    // Each array element is parsed on its own. An element that is not a JSON
                    // object throws JSONException and fails the whole reply.
                    for (int i = 0; i < array.length(); i++) {
                        details.add(GSON.fromJson(array.getJSONObject(i).toString(), AppointmentData.class));
                    }
                    return details;
                });
        applyFiltersAndSubscribe(applyErrorNextFilter(observable), listener);
    }

    /**
     * The "appointments" array of a reply; a missing array is an empty list. A reply with status
     * false fails with the server's message.
     */
    private static JSONArray appointmentArray(String response) throws JSONException {
        JSONObject root = new JSONObject(response);
        // A missing "status" counts as false, so a reply without it is treated as a failure.
        if (!root.optBoolean("status", false)) {
            String message = root.optString("message");
            JSONArray errors = root.optJSONArray("errors");
            if (errors != null && errors.length() > 0) {
                // The first entry of "errors" wins over the top-level message, when it has one.
                // For example, {"status":false,"message":"A","errors":[{"message":"B"}]} fails
                // with "B".
                message = errors.getJSONObject(0).optString("message", message);
            }
            throw new ServerMessageException(message);
        }
        JSONArray array = root.optJSONArray("appointments");
        // An empty array parses to an empty list, which the presenter shows as the empty message.
        return array != null ? array : new JSONArray();
    }

    /**
     * The server answered with status false; the message is the server's text.
     */
    static class ServerMessageException extends RuntimeException {
        ServerMessageException(String message) {
            super(message);
        }
    }
}
