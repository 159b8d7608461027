/*
 * Defines the roles of the diagnostic-site screen. The view shows sites, errors and progress and
 * obtains a device location. The presenter turns requests into interactor calls. The interactor
 * loads sites for a location and zip and reports the result through a listener.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.sitelocations;

import android.location.Location;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.entity.response.LocationsModel;
import com.teltezo.claimit.presentation.common.contact.IBasePresenter;
import com.teltezo.claimit.presentation.common.contact.IBaseView;

import java.util.List;

public class DiagnosticLocationContract {
    interface View extends IBaseView {
        void sitesList(List<LocationsModel> data);
        void showError(String message);
        void showProgress();
        void hideProgress();
        void fetchLocation();
    }

    interface Presenter extends IBasePresenter {
        void getLocation();
        /**
         * Either argument may be absent; the interactor sends empty values in their place.
         */
        void getSites(Location location, String zip);
    }

    interface Interactor extends IBaseInteractor {
        void fetchSites(android.location.Location location,String zip, Listener<List<LocationsModel>> listener);
    }
}
