/*
 * Loads the lab appointments that have a requisition form from the local database, and downloads
 * form files. Each job runs on the IO scheduler, and its result reaches the given Listener on the
 * Android main thread. Both methods subscribe at once and return nothing.
 */
package com.teltezo.claimit.presentation.requisition;

import com.google.gson.Gson;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RequisitionInteractor extends BaseInteractor implements RequisitionContract.Interactor {

    @Inject
    public RequisitionInteractor(ILogger logger, IClaimITApi api, SubscriptionBag subscriptionBag) {
        super(logger, api, subscriptionBag);
    }

    @Override
    public void fetchRequisitionForm(Listener<List<LabAppointment>> listener) {
        // fromCallable defers the database read until subscription, so the read runs on the IO
        // thread rather than on the caller's thread.
        Observable.fromCallable(DatabaseHelper::getLabTaskList)
                .subscribeOn(Schedulers.io())
                .map(labAppointments -> {
                    // Keeps only items with a form available and parses each kept item's stored
                    // JSON details into AppointmentData on the same object, which the adapter
                    // later reads. No matches give an empty list.
                    List<LabAppointment> appointments = new ArrayList<>();
                    for (LabAppointment labAppointment : labAppointments) {
                        if (labAppointment.isRequisitionFormAvailable()) {
                            labAppointment.setAppointmentData(new Gson().fromJson(labAppointment.getAppointmentDetails(), AppointmentData.class));
                            appointments.add(labAppointment);
                        }
                    }
                    return appointments;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    @Override
    public void downloadFile(String url, Listener<Boolean> listener) {

        Observable.just(url).subscribeOn(Schedulers.io())
                .map(file -> {
                    // Any exception from the download becomes false, so the listener gets
                    // onNext(false) instead of onError.
                    try {
                        Utils.downloadPDF(file, null);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }
}
