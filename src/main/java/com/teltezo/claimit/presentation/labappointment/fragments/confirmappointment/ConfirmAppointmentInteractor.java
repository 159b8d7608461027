/*
 * Sends the appointment confirmation to the server and, on success, mirrors it into the local
 * database. It checks connectivity first and builds a JSON body from stored credentials and the
 * appointment's confirmation id. The API call and the database writes run on the IO scheduler, and
 * the result is delivered to the listener on the main thread. Any failure reaches the listener as
 * an error, including a response whose status is false.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.presentation.common.constants.Constants;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAppointmentInteractor extends BaseInteractor implements
    ConfirmAppointmentContract.Interactor {
    private final IClaimITApi claimITApi;
    /**
     * These fields are injected after construction, and confirmAppointment needs both.
     */
    @Inject ISettingsRepository repository;
    @Inject NetworkUtil util;

    @Inject public ConfirmAppointmentInteractor(ILogger logger, IClaimITApi claimITApi,
        SubscriptionBag subscriptionBag) {
        super(logger, claimITApi, subscriptionBag);
        this.claimITApi = claimITApi;
    }

    @Override
    public void confirmAppointment(long task_id, AppointmentData details, Listener<String> listener) {
        // With no network the listener gets an error at once and no request is made.
        if(!util.isNetworkConnected()){
            listener.onError(new Throwable(Constants.CONNECTION_ERROR));
            return;
        }
        JSONObject jsonObject = new JSONObject();

        // A JSONException is only printed, so the request is still sent with the fields put before
        // it.
        try {
            Token token = repository.getToken();
            jsonObject.put("uuid", repository.getParticipatePin());
            jsonObject.put("access_token", token.getAccessToken());
            jsonObject.put("confirmationid", details.getResponse().getConfirmationID());
            jsonObject.put("task_id", task_id);
            jsonObject.put("status", "confirmed");
            // Current local time, formatted as year-month-day hour:minute:second.
            jsonObject.put("confirmed_date", new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // subscribeOn makes the request and the mapping below run on the IO thread; observeOn
        // moves only the delivery to the main thread.
        claimITApi.confirmAppointment(jsonObject.toString())
            .subscribeOn(Schedulers.io())
            .map(new Function<String, String>() {
                @Override
                public String apply(String s) throws Exception {
                    JSONObject object = new JSONObject(s);
                    // A missing status counts as false and leads to the thrown errors message.
                    if(object.optBoolean("status")) {
                        // Copies the server's confirmed date and confirmation id into the stored
                        // lab appointment. blockingGet waits for that write before the task row is
                        // updated.
                        LabAppointment labAppointment = DatabaseHelper.getLabTask(task_id);
                        JSONObject response = object.getJSONObject("data");
                        labAppointment.setStatus("confirmed");
                        labAppointment.setConfirmDate(response.optString("confirmed_date"));
                        labAppointment.setQuestConfirmationID(response.optString("quest_confirmation_id"));
                        labAppointment.update().blockingGet();
                        DatabaseHelper.updateTask(task_id, null);
                        // The empty string only signals success; the presenter ignores its value.
                        return "";
                    }else{
                        // Throwing inside map sends the server's errors text to the listener's
                        // onError. If errors is absent, getString throws its own JSONException
                        // instead.
                        throw new Exception(object.getString("errors"));
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener);
    }
}
