/*
 * Loads nearby diagnostic sites. fetchSites checks connectivity, then builds a JSON request from
 * the stored token and pin plus the optional location and zip. It posts the request through the
 * API on an IO thread and parses the reply into a list of LocationsModel, which reaches the
 * listener on the main thread. A failure goes to the listener's onError, and the stream then
 * completes with an empty list, so the listener can see onError followed by onNext.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.sitelocations;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.response.LocationsModel;
import com.teltezo.claimit.presentation.common.constants.Constants;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticLocationInteractor extends BaseInteractor implements DiagnosticLocationContract.Interactor {

    private final IClaimITApi api;
    /**
     * Field-injected after construction, so repository and util can only be used once the injector
     * has filled them; fetchSites reads both.
     */
    @Inject
    ISettingsRepository repository;
    @Inject
    NetworkUtil util;

    @Inject
    public DiagnosticLocationInteractor(ILogger logger, IClaimITApi api, SubscriptionBag bag) {
        super(logger, api, bag);
        this.api = api;
    }

    @Override
    public void fetchSites(Location mLastLocation, String zip, Listener<List<LocationsModel>> listener) {

        // Offline calls end here with the connection-error message and never reach the API.
        if (!util.isNetworkConnected()) {
            listener.onError(new Throwable(Constants.CONNECTION_ERROR));
            return;
        }

        JSONObject object = new JSONObject();
        try {
            Token token = repository.getToken();
            object.put("uuid", repository.getParticipatePin());
            object.put("access_token",token.getAccessToken());

            JSONObject data = new JSONObject();
            data.put("activity_id","1");
            data.put("scheduling","YES");
            data.put("max_return","5");


            JSONObject location = new JSONObject();
            // Without a location, the coordinates entry is an empty object rather than being left
            // out.
            if (mLastLocation != null) {
                location.put("latitude", mLastLocation.getLatitude());
                location.put("longitude", mLastLocation.getLongitude());
            }
            data.put("coordinates",location);

            JSONObject address = new JSONObject();
            address.put("address1","");
            address.put("address2","");
            address.put("city","");
            // TextUtils.isEmpty treats null and "" alike, so a missing zip is sent as an empty
            // string.
            if(!TextUtils.isEmpty(zip)){
                address.put("zip",  zip);
            } else {

                address.put("zip",  "");
            }
            data.put("address",address);

            object.put("appointmentData",data);

            api.getPSCByLocation(object.toString())
                    .subscribeOn(Schedulers.io())
                    .map(response -> {
                        List<LocationsModel> list = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a respcode of "200", in any letter case, is parsed; any other
                            // code becomes an error that carries the server's respmessage.
                            if(jsonObject.optString("respcode").equalsIgnoreCase("200")){
                                Object object1 = jsonObject.get("location");

                                // The server may return one location as an object or several as an
                                // array, and both end up as a list; for example, a single object
                                // gives a one-element list.
                                if(object1 instanceof JSONObject){
                                    LocationsModel model = new Gson().fromJson(jsonObject.optJSONObject("location").toString(),LocationsModel.class);
                                    list.add(model);
                                }else{
                                    list = new Gson().fromJson(jsonObject.optJSONArray("location").toString(),new TypeToken<List<LocationsModel>>() {}.getType());
                                }

                            }else{
                                throw new Exception(jsonObject.getString("respmessage"));
                            }
                        } catch (JSONException e) {
                            throw new Exception("Something went wrong! Please try again!");
                        }
                        return list;
                    })
                    .observeOn(AndroidSchedulers.mainThread()).doOnError(listener::onError)
                    .onErrorReturnItem(new ArrayList<>()).subscribe(listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
