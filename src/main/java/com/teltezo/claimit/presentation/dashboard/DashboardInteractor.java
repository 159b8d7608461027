/*
 * Data layer behind the dashboard. Most methods read or write flags and cached values in the
 * settings repository. onSync combines the sync call with an optional appointment fetch, stores
 * any appointment data in the database on an io thread, and delivers the sync string on the main
 * thread. The other methods run synchronously on the caller's thread; downloadPDF,
 * getLocalResponse and setQuestionnaireData block on network, asset or database work. Timezone
 * state is shared with the repository: timezoneChanged sets the change flag and removeOldTimezone
 * clears it.
 */
package com.teltezo.claimit.presentation.dashboard;

import android.net.Uri;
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
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.ResponseManager;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.request.DynamicTagModel;
import com.teltezo.claimit.framework.notifications.TimeZoneUtils;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.DynamicTags;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardInteractor extends BaseInteractor implements DashboardContract.Interactor {
    /**
     * Field-injected, so isNetworkAvailable works only after injection has filled it.
     */
    @Inject
    NetworkUtil mNetworkUtil;
    private final ISettingsRepository repository;
    private final IAssetsRepository assetsRepository;

    @Inject
    public DashboardInteractor(ILogger logger, IClaimITApi api, SubscriptionBag bag, ISettingsRepository repository, IAssetsRepository assetsRepository) {
        super(logger, api, bag);
        this.repository = repository;
        this.assetsRepository = assetsRepository;
    }

    @Override
    public List<Date> getDays() {
        // Returns the empty list unless the trial is not completed, the current task is time
        // dependent and now is past its start. The number of days then comes from
        // Utils.getDayCeiling(endTime). For example, a result of 3 with a start on the 5th yields
        // the 5th, 6th and 7th, each at the start's time of day.
        List<Date> dates = new ArrayList<>();
        if (!isCompleteAllStage()) {
            CurrentTaskModel modal = repository.getCurrentTaskModel();
            if (modal != null && modal.isTimeDependent()) {
                DateTime currentTime = new DateTime();
                long startTime = modal.getStartTime();
                long endTime = modal.getEndTime();
                if (currentTime.isAfter(startTime)) {
                    DateTime from = new DateTime(startTime);
                    int range = Utils.getDayCeiling(endTime);
                    for (int i = 0; i < range; i++) {
                        dates.add(from.plusDays(i).toDate());
                    }
                }
            }
        }
        return dates;
    }

    @Override
    public void onSync(Listener<String> listener) {
        // The sync request carries the stored access token, the sync version and the current local
        // time formatted as yyyy-MM-dd HH:mm:ss.
        Token token = repository.getToken();
        int version = repository.getSyncVersion();
        String currentTest = new DateTime().toString("yyyy-MM-dd HH:mm:ss");
        Observable<String> observable = claimITApi.onSync(token.getAccessToken(), version, currentTest);

        // Request body for the appointment lookup: the participate pin as uuid, plus the access
        // token. A JSON error is printed, and the body is sent with whatever was put before the
        // error.
        JSONObject jsonObject = new JSONObject();
        try {
            token = repository.getToken();
            jsonObject.put("uuid", repository.getParticipatePin());
            jsonObject.put("access_token", token.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only trial 6 also fetches appointment details
        Observable<String> appointmentDetails;
        if (getTrialID() == 6) {
            appointmentDetails = claimITApi.getAppointmentDetailsByUuid(jsonObject.toString());
        } else {
            // Other trials zip with a single empty string, so zip still emits once. The empty lab
            // response is then skipped in map.
            appointmentDetails = Observable.just("");
        }
        // zip pairs one emission from each source into a ResponseManager. Any appointment response
        // is written to the database on the io thread before the sync string reaches the listener.
        // An appointment JSON error is printed and the sync string is still passed on.
        Observable.zip(observable, appointmentDetails, ResponseManager::new)
                .subscribeOn(Schedulers.io())
                .map(responseManager -> {
                    try {
                        if (!TextUtils.isEmpty(responseManager.getLabResponse())) {
                            DatabaseHelper.fetchAppointment(responseManager.getLabResponse());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return responseManager.getSync();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    @Override
    public void setFirstTaskCompleted() {
        repository.setFirstStageTask(true);
    }


    @Override
    public String downloadPDF(String url, StageTask task) {
        String destinationPath = "";
        try {
            URL urll = new URL(url);
            HttpURLConnection c = (HttpURLConnection) urll.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();

            destinationPath = App.filePath();
            String fileName = task.getTaskTitle() + ".pdf";
            try (FileOutputStream f = new FileOutputStream(
                    destinationPath + File.separator + fileName);
                 InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[1024];
                int len1;
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
            } finally {
                c.disconnect();
            }
            destinationPath = Uri.fromFile(new File(destinationPath + File.separator + fileName)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            destinationPath = "";
        }
        return destinationPath;
    }

    @Override
    public void storeVersion(int version) {
        repository.setSyncVersion(version);
    }

    @Override
    public int getVersion() {
        return repository.getSyncVersion();
    }

    @Override
    public boolean isNetworkAvailable() {
        return mNetworkUtil.isNetworkConnected();
    }

    @Override
    public boolean isServiceRunning() {
        return App.isServiceRunning();
    }

    @Override
    public boolean isNeedToSync() {
        return repository.isNeedToSync();
    }

    @Override
    public void setNeedToSync(boolean value) {
        repository.setNeedToSync(value);
    }

    @Override
    public boolean isInHalt() {
        return repository.isInHalt();
    }

    @Override
    public void initHalt() {
        // The halt lasts until the start of tomorrow in the default timezone, stored as epoch
        // milliseconds. The max date and current task model are removed along with it.
        LocalDate tomorrowDate = LocalDate.now().plusDays(1);
        repository.removeMaxDate();
        repository.setHaltOutTime(tomorrowDate.toDateTimeAtStartOfDay().getMillis());
        repository.removeCurrentTaskModel();
    }

    @Override
    public void setApproveStatus(boolean value) {
        repository.setApproveStatus(value);
    }

    @Override
    public CurrentTaskModel getCurrentTaskModel() {
        return repository.getCurrentTaskModel();
    }

    @Override
    public void saveCurrentTaskModel(CurrentTaskModel model) {
        repository.storeCurrentTask(model);
    }

    @Override
    public void saveMaxDate(String maxDate) {
        repository.storeMaxDate(maxDate);
    }

    @Override
    public void setTrialOnHold(boolean value, String trialOnHoldReason) {
        repository.setTrialOnHold(value);
        repository.setTrialOnHoldMessage(trialOnHoldReason);
    }


    @Override
    public void setNeedToCallUpdateAPI(boolean value) {
        repository.setNeedToCallUpdateAPI(value);
    }

    @Override
    public void setIsDocumentRedirect(boolean value) {
        repository.setIsDocumentRedirect(value);
    }

    @Override
    public void setEICDocumentMessage(String message) {
        repository.setEICDocumentMessage(message);
    }

    @Override
    public boolean isDocumentRedirect() {
        return repository.isDocumentRedirect();
    }

    @Override
    public int getTrialID() {
        Token token = repository.getToken();
        // The trial ID is held as a string in the token and parsed here. With no token the result
        // is -1, so onSync's trial-6 branch is not taken. A non-numeric value throws
        // NumberFormatException.
        if (token != null)
            return Integer.parseInt(token.getTrialID());
        return -1;
    }

    @Override
    public String getLocalResponse() {
        // Blocks until the bundled sync_response.json asset has been read as a string.
        return assetsRepository.getFileAsString("sync_response.json").blockingFirst();
    }

    @Override
    public boolean isAutoRefreshEnable() {
        return repository.isAutoRefreshEnable();
    }

    @Override
    public void setQuestionnaireData(String variableTags) {
        // Parses only strings that look like a non-empty JSON array mentioning dynamicTag, so
        // "null", "[]" and "{}" are ignored. Each entry is inserted as a DynamicTags row, and each
        // insert blocks until it completes.
        if (!TextUtils.isEmpty(variableTags) && !variableTags.equalsIgnoreCase("null") && !variableTags.equalsIgnoreCase("[]")
                && !variableTags.equalsIgnoreCase("{}") && variableTags.startsWith("[") && variableTags.contains("dynamicTag")) {
            Gson gson = new Gson();
            List<DynamicTagModel> modelS = gson.fromJson(variableTags, new TypeToken<List<DynamicTagModel>>() {
            }.getType());
            for (DynamicTagModel model : modelS) {
                // Taken inside the loop, so each row gets the time of its own insert.
                DateTime timestamp = new DateTime();
                DynamicTags dynamicTags = new DynamicTags();
                dynamicTags.setDynamicVariable(model.getDynamicTag());
                dynamicTags.setQuestionID(model.getQuestionID());
                dynamicTags.setTaskID(model.getTaskID());
                dynamicTags.setValue(model.getValue());
                dynamicTags.setTimestamp(timestamp);
                dynamicTags.insert().toObservable().blockingFirst();
            }
        }
    }

    @Override
    public void storeVariableData(String value) {
        repository.setVariableData(value);
    }

    @Override
    public void showRetryError(boolean value) {
        repository.showRetryError(value);
    }

    @Override
    public boolean isTimezoneChanged() {
        return repository.isTimezoneChange();
    }

    @Override
    public void updateData(Listener<Boolean> listener) {
        TimeZoneUtils.updateDateTime(repository, listener);
    }

    @Override
    public void removeOldTimezone() {
        // Clears the stored old timezone and both change flags. This also lets timezoneChanged
        // compare again on its next call.
        repository.setOldTimeZone("");
        repository.setTimezoneChange(false);
        repository.setAPITimezoneChange(false);
    }

    @Override
    public boolean isSessionTimeout() {
        return timezoneChanged();
    }

    @Override
    public void storeMaxDate(String maxDate) {
        repository.storeMaxDate(maxDate);
    }


    @Override
    public void unsubscribe() {

    }

    /**
     * Compares only when an old timezone is stored and no change is flagged yet, and records the
     * result. For example, with "Europe/London" stored and the device on "Asia/Kolkata", the first
     * call sets the flag and returns true. Later calls return false until removeOldTimezone resets
     * the flag.
     */
    private boolean timezoneChanged() {
        String oldTimezone = repository.getTimeZone();
        String currentTimezone = DateTimeZone.getDefault().getID();
        if (!TextUtils.isEmpty(oldTimezone) && !repository.isTimezoneChange()) {
            boolean status = !oldTimezone.equalsIgnoreCase(currentTimezone);
            repository.setTimezoneChange(status);
            return status;
        }
        return false;
    }

    private boolean isCompleteAllStage() {
        return DatabaseHelper.isTrialCompleted();
    }
}
