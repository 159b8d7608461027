/*
 * Mediates between the view and the interactor. getLocation asks the view to obtain a location.
 * getSites shows progress and requests sites, then hides progress and passes either the list or
 * the error message back to the view.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.sitelocations;

import android.location.Location;

import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.response.LocationsModel;

import java.util.List;

public class DiagnosticLocationPresenterImpl implements DiagnosticLocationContract.Presenter {

    private final DiagnosticLocationContract.View view;
    private final DiagnosticLocationContract.Interactor interactor;

    public DiagnosticLocationPresenterImpl(DiagnosticLocationContract.View view, DiagnosticLocationContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void getLocation() {
        view.fetchLocation();
    }

    @Override
    public void getSites(Location mLastLocation, String zip) {
        view.showProgress();
        interactor.fetchSites(mLastLocation,zip, new Listener<List<LocationsModel>>() {
            @Override
            public void onNext(List<LocationsModel> data) {
                // Progress is hidden on every delivery. After an error, the interactor's empty
                // list hides it a second time and is still passed to sitesList.
                super.onNext(data);
                view.hideProgress();
                if(data != null){
                    view.sitesList(data);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.hideProgress();
                view.showError(t.getMessage());
                t.printStackTrace();

            }
        });
    }

}
