/*
 * Does the background work for the appointment screen: asking the server whether a requisition
 * form exists for an appointment, and downloading a file. Both calls do their work on the RxJava
 * io scheduler and deliver the result to the given Listener on the Android main thread. The form
 * check also writes the answer into the locally stored lab appointment for the task. The presenter
 * reads that record before deciding whether to call the server again.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.changeappointment;

import android.text.TextUtils;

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
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAppointmentInteractor extends BaseInteractor implements ChangeAppointmentContract.Interactor {
    @Inject
    ISettingsRepository repository;
    @Inject
    NetworkUtil util;
    private final IClaimITApi api;

    @Inject
    ChangeAppointmentInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag) {
        super(logger, api, subscriptionBag);
        this.api = api;
    }

    @Override
    public void checkRequisitionForm(long taskId, AppointmentData detail, Listener<LabAppointment> subscriber) {
        // Without a connection, the listener gets an error carrying Constants.CONNECTION_ERROR and
        // no request is made.
        if (!util.isNetworkConnected()) {
            subscriber.onError(new Throwable(Constants.CONNECTION_ERROR));
            return;
        }
        // The request body holds the participant pin as uuid, the stored access token and the
        // appointment's confirmation id.
        JSONObject object = new JSONObject();
        try {
            Token token = repository.getToken();
            object.put("uuid", repository.getParticipatePin());
            object.put("access_token", token.getAccessToken());
            object.put("confirmation_id", detail.getResponse().getConfirmationID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        claimITApi.getAppointmentDetailsByConfirmation(object.toString())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // respcode is compared as text, ignoring case, and optString also turns a
                        // numeric 200 in the JSON into that text.
                        String appointmentDataAvailable = jsonObject.optString("respcode");
                        if (appointmentDataAvailable.equalsIgnoreCase("200")) {
                            JSONObject appointmentData = jsonObject.getJSONObject("appointment");
                            String url = appointmentData.optString("requisition_file");
                            LabAppointment labAppointment = DatabaseHelper.getLabTask(taskId);
                            if (labAppointment != null) {
                                // A non-empty requisition_file marks the form available, and the
                                // URL is stored either way. blockingGet waits for the database
                                // update, which is acceptable because this map runs on the io
                                // thread.
                                labAppointment.setRequisitionFormAvailable(TextUtils.isEmpty(url) ? false : true);
                                labAppointment.setRequisitionFormURL(url);
                                Boolean saved = labAppointment.update().blockingGet();
                                return labAppointment;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Any other outcome, such as another respcode, no stored task or unparsable
                    // JSON, still emits one empty LabAppointment, so the listener gets onNext
                    // rather than onError.
                    return new LabAppointment();
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void downloadFile(String url, Listener<Boolean> subscriber) {
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(imageLink -> {
                    try {
                        // Any exception from the download becomes false rather than an error, so
                        // the listener receives onNext in both cases.
                        Utils.downloadPDF(imageLink, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
