/*
 * Runs the login screen's data work on top of the settings repository, the remote API and the
 * local config table. Online login builds a request from the stored participant PIN, device token,
 * current timezone, client time and diagnostics, and sends it on an IO thread. On a successful
 * response it saves the user, token, locations, timeout offset, help-desk list and timezone-change
 * flags before the response reaches the listener on the main thread. Offline login instead
 * compares an MD5 of the participant ID and entered code with the stored user hash. The version
 * check parses raw JSON and saves a force-update flag; the remaining methods read or write single
 * settings.
 */
package com.teltezo.claimit.presentation.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.IAssetsRepository;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.LoginRequest;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.api.entity.Response;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.persistance.db.ConfigModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.SyncTable;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class LoginInteractor extends BaseInteractor implements LoginContract.Interactor {

    @Inject
    NetworkUtil networkUtil;

    private ISettingsRepository settingsRepository;

    /**
     * Dagger calls this constructor and then fills the networkUtil field, so isNetworkAvailable
     * works only on instances built by the injector.
     */
    @Inject
    public LoginInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag compositeSubscription, IAssetsRepository assetsRepository, ISettingsRepository settingsRepository) {
        super(logger, claimITApi, compositeSubscription);
        this.settingsRepository = settingsRepository;
    }

    @Override
    public void loginUser(String otp, Listener<Response<Token>> listener) {
        String participantId = settingsRepository.getParticipatePin();
        String deviceToken = settingsRepository.getDeviceToken();
        String time_zone = Utils.getTimezone();

        // A timezone change is flagged only when a zone was saved before and differs, ignoring
        // case, from the current one. For example, saved "A" and current "B" sets the old zone to
        // "A" and raises the change flag. On a first login nothing is flagged, and the current
        // zone is saved in either case.
        String pre_timezone=settingsRepository.getTimeZone();
        if (!TextUtils.isEmpty(pre_timezone)) {
            if (!time_zone.equalsIgnoreCase(pre_timezone)) {
                settingsRepository.setOldTimeZone(pre_timezone);
                settingsRepository.setTimezoneChange(true);
            }
        }
        settingsRepository.saveTimezone(time_zone);
        // The English locale keeps the digits and format fixed whatever the device language is.
        String clientTime = new DateTime().toString("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);


        LoginRequest request = new LoginRequest(participantId, otp, deviceToken, "Android", time_zone, clientTime,
                Utils.getDiagnostics(App.getAppContext(), settingsRepository));

        // The map runs on the IO thread before observeOn, so the blocking database calls in
        // handlePreference stay off the main thread.
        final Observable<Response<Token>> responseObservable = claimITApi.setPassword(request)
                .subscribeOn(Schedulers.io())
                .map(it -> {

                    handlePreference(it, otp, time_zone);
                    if (it.isStatus()) {
                        // On success the first-time-on-dashboard flag is copied from the hot-flash
                        // dashboard setting.
                        settingsRepository.setFirstTimeOnDashboard(settingsRepository.isCheckHotFlashLoginDashboard());
                    }
                    return it;
                })
                .observeOn(AndroidSchedulers.mainThread());

        responseObservable.subscribe(listener);
}

    /**
     * Does nothing for a failed response. A successful one updates every login-related setting,
     * and setLoggedIn(true) is among the last steps.
     */
    private void handlePreference(Response<Token> response, String pwd, String timezone) {
        if (response.isStatus()) {

            User mUser = settingsRepository.getUser();
            // The entered code is kept as the user's password so that fingerprint login can resend
            // it later.
            mUser.setPassword(pwd);
            settingsRepository.setUser(mUser);

            Token token = response.getData();


            // blockingGet waits for the config row, which must already exist because it is updated
            // in place.
            ConfigModel model = DatabaseHelper.getConfigModel().blockingGet();


            // The help-desk list is written only when it is non-empty; otherwise the JSON stored
            // earlier stays in place.
            if (token.getmHelpDeskModel() != null && !token.getmHelpDeskModel().isEmpty()) {
                Gson gson = new Gson();
                String jsonHelpDesk = gson.toJson(token.getmHelpDeskModel(), new TypeToken<List<HelpDeskModel>>() {
                }.getType());
                model.setHelp(jsonHelpDesk);
                Boolean value = model.update().blockingGet();
            }

            String prev_time_zone=token.getPreviousTimezone();
            // The API flag is cleared on each successful login. It is set again only when no local
            // change was found in loginUser and the server sent a previous zone that differs from
            // the current one, so a local change takes precedence.
            settingsRepository.setAPITimezoneChange(false);
            if (!settingsRepository.isTimezoneChange() && !TextUtils.isEmpty(prev_time_zone))
            {
                settingsRepository.setTimezoneChange(!prev_time_zone.equalsIgnoreCase(timezone));
                settingsRepository.setAPITimezoneChange(!prev_time_zone.equalsIgnoreCase(timezone));
            }

            settingsRepository.saveToken(token);
            settingsRepository.saveLocation(token.getmLocations());
            settingsRepository.setTimeoutOffset(token.getTimeout());
            settingsRepository.setAllowOfflineLogin(true);
            settingsRepository.setLoggedIn(true);
            settingsRepository.cancelNextUpdateAPICall(false);
        }
    }

    @Override
    public boolean isUserLoggedIn() {
        return settingsRepository.isLoggedIn();
    }


    @Override
    public boolean isUserFirstTime() {
        // Inserts a sync row and deletes it again synchronously, so the row does not remain,
        // before returning the stored first-time flag.
        SyncTable syncTable = new SyncTable(1111l, "", false);
        syncTable.insert().toObservable().blockingFirst();
        // Need delete
        syncTable.delete().blockingGet();
        return settingsRepository.isUserFirstTime();
    }

    @Override
    public String getParticipantID() {
        return settingsRepository.getParticipatePin();
    }

    @Override
    public boolean isEnableFingerPrintAuth() {
        return settingsRepository.isFingerPrintLoginEnable();
    }

    @Override
    public void saveTimeout() {
        // Saves the current time in milliseconds as the session start. logout resets it to 0,
        // which setTimer reads as no session timestamp.
        settingsRepository.saveTimeout(System.currentTimeMillis());
    }

    @Override
    public void logout() {
        settingsRepository.setSessionTimeOut(false);
        settingsRepository.setLoggedIn(false);
        settingsRepository.saveTimeout(0l);
    }

    @Override
    public long getTimeoutOffset() {
        return settingsRepository.getTimeoutOffset();
    }


    @Override
    public User getUser() {
        return settingsRepository.getUser();
    }

    @Override
    public boolean isNetworkAvailable() {
        return networkUtil.isNetworkConnected();
    }

    @Override
    public void onOfflineLogin(String otp, Listener<Boolean> listener) {
        // The hash is computed on the IO thread. The listener gets true only when MD5(unformatted
        // participant ID + entered code) equals the hash stored on the user.
        final Observable<Boolean> observable = Observable.just(otp)
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    final String userHash = settingsRepository.getUser().getHash();
                    String participantId = settingsRepository.getParticipantIDNoFormat();
                    final String localHash = Utils.md5(participantId + data);
                    return localHash.equals(userHash);
                }).observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(listener);
    }

    @Override
    public void setNeedToSync(boolean value) {
        settingsRepository.setNeedToSync(value);
    }

    @Override
    public boolean isAllowOfflineLogin() {
        return settingsRepository.isAllowOfflineLogin();
    }

    @Override
    public HelpDeskModel getHelpDeskModel(String type) {
        ConfigModel mModel = DatabaseHelper.getConfigModel().blockingGet();
        String json = mModel.getHelp();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<HelpDeskModel>>() {
        }.getType();
        List<HelpDeskModel> mList = gson.fromJson(json, listType);
        int index = type.equalsIgnoreCase("1") ? 0 : 1;
        return mList == null || mList.size() <= index ? null : mList.get(index);
    }

    @Override
    public boolean isSessionTimeOut() {
        return settingsRepository.isSessionTimeOut();
    }



    @Override
    public void checkVersion(Listener<Boolean> listener) {

        // When status is false or missing, the result is false and the saved flag is left
        // unchanged. Otherwise the flag is saved as whether version_no is greater than the
        // installed code, so "28" gives true. A missing field or a non-numeric value reaches the
        // listener's onError.
        final Observable<Boolean> presetListObservable = claimITApi.getAppVersion("android").subscribeOn(Schedulers.io())
                .map(responseBody -> {
                    boolean status;
                    JSONObject jsonObject = new JSONObject(responseBody);
                    if (jsonObject.optBoolean("status")) {
                        status = false;
                        // 27 is the installed app's version code
                        if (27 < Integer.parseInt(jsonObject.getJSONObject("data").getString("version_no")))
                            status = true;
                        settingsRepository.saveForceUpdate(status);
                        return status;

                    } else
                        return false;
                })
                .observeOn(AndroidSchedulers.mainThread());

        presetListObservable.subscribe(listener);
    }

    @Override
    public boolean needToForceUpdate() {
        // This is the last flag checkVersion saved; the presenter uses it when the version request
        // fails.
        return settingsRepository.isNeedToForceUpdate();
    }

    @Override
    public Token getToken() {
        return settingsRepository.getToken();
    }
    @Override
    public void setUpdateAPICalled(boolean yes)
    {
        settingsRepository.setNeedToCallUpdateAPI(yes);
    }

    @Override
    public long getTimeout() {
        return settingsRepository.getTimeout();
    }
}
