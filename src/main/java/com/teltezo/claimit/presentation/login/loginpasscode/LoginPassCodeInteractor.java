/*
 * Handles the data side of the passcode login. It verifies a participant ID with the API and
 * caches the returned user, its subdomain and its config. It then logs in with a password, storing
 * the token, locations, hash and timezone-change flags. Last, it downloads trial data and expands
 * every task of every stage into a StageTask row. The calls build on each other: loginUser reads
 * the user saved by pinValidation, and getTrialData reads the token saved by loginUser. The
 * remaining methods each write one value to the settings repository.
 */
package com.teltezo.claimit.presentation.login.loginpasscode;

import android.location.Location;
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
import com.teltezo.claimit.framework.api.entity.Response;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.persistance.db.ConfigModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.framework.persistance.db.Task;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.lang.reflect.Type;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPassCodeInteractor extends BaseInteractor implements LoginPassCodeContract.Interactor {

    /**
     * Shared store for the user, token, participant pin, timezone flags and login state that the
     * methods below read and write.
     */
    private ISettingsRepository repository;
    private IAssetsRepository assetsRepository;

    /**
     * constructor for interactor
     *
     * @param logger              logger
     * @param iClaimITApi         iClaimITApi
     * @param subscriptionHandler subscriptionHandler
     */
    @Inject
    public LoginPassCodeInteractor(ILogger logger, IClaimITApi iClaimITApi, SubscriptionBag subscriptionHandler, ISettingsRepository repository, IAssetsRepository assetsRepository) {
        super(logger, iClaimITApi, subscriptionHandler);
        this.repository = repository;
        this.assetsRepository = assetsRepository;
    }

    @Override
    public void pinValidation(String pinValue, Listener<Response<User>> listener) {

        // The side effects run in doOnNext, upstream of the listener, so the repository already
        // holds the user when the listener sees a successful response.
        applyFiltersAndSubscribe(claimITApi.verifyParticipantID(pinValue).doOnNext(response -> {
            if (response.isStatus()) {
                User user = response.getData();
                // The returned user carries the entered value as its participant ID.
                user.setParticipantID(pinValue);
                // With an empty subdomain the RetrofitUrlManager global domain is left as it was;
                // otherwise later requests routed through the manager go to the returned
                // subdomain.
                if (!TextUtils.isEmpty(user.getSubDomain())) {
                    RetrofitUrlManager.getInstance().setGlobalDomain(user.getSubDomain());
                }
                repository.setUser(user);
                repository.saveParticipatePin(pinValue);
                DatabaseHelper.storeConfig(user);
            }
        }), listener);
    }

    @Override
    public void saveParticipateID(String pin) {
        repository.saveParticipatePin(pin);
    }

    @Override
    public void loginUser(String pCode, String pin, Listener<Response<Token>> listener) {
        // The timezone is saved before the request is sent, so it is stored even if the login
        // fails.
        String deviceToken = repository.getDeviceToken();
        String timezoneId = Utils.getTimezone();
        repository.saveTimezone(timezoneId);
        // Local time in the default zone, formatted with the pattern yyyy-MM-dd HH:mm:ss.
        String currentTime = new DateTime().toString("yyyy-MM-dd HH:mm:ss");
        LoginRequest loginRequest = new LoginRequest(pCode, pin, deviceToken, "Android", timezoneId, currentTime, Utils.getDiagnostics(App.getAppContext(), repository));
        applyFiltersAndSubscribe(claimITApi.setPassword(loginRequest).doOnNext(response -> {
            if (response.isStatus()) {
                User user = repository.getUser();
                // The presenter calls loginUser(pin, newPassword), so here pCode is the
                // participant ID and pin is the password.
                user.setPassword(pin);
                repository.saveParticipatePin(pCode);
                repository.saveToken(response.getData());
                repository.saveLocation(response.getData().getmLocations());
                // The hash is the MD5 of the unformatted participant ID joined with the password.
                user.setHash(Utils.md5(repository.getParticipantIDNoFormat() + pin));

                String oldTimeZone = response.getData().getPreviousTimezone();
                repository.setOldTimeZone(oldTimeZone);
                // The API flag is cleared on every successful login. Both flags are set only when
                // the server sent a previous timezone and no change is already pending. For
                // example, previous "Europe/London" with current "Asia/Kolkata" sets both to true,
                // while the same ID in different case sets both to false. A change that is already
                // pending keeps its flag, and the API flag stays false.
                repository.setAPITimezoneChange(false);
                if (!TextUtils.isEmpty(oldTimeZone) && !repository.isTimezoneChange()) {
                    repository.setTimezoneChange(!oldTimeZone.equalsIgnoreCase(timezoneId));
                    repository.setAPITimezoneChange(!oldTimeZone.equalsIgnoreCase(timezoneId));

                }

                // Writes the modified user, with its password and hash, back to the repository.
                repository.setUser(user);
            }
        }), listener);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type Response<Token>, so Gson builds
     * Token data instead of a generic map.
     */
    private Response parseTokenResponse(String s) throws Exception {
        Gson gson = new Gson();
        Type responseType = new TypeToken<Response<Token>>() {
        }.getType();
        return gson.fromJson(s, responseType);
    }

    /**
     * Applies the same storage steps as the loginUser callback to an already parsed raw Response,
     * casting its data to Token.
     */
    private void handleTokenResponse(String pin, String pCode, String timeZoneName, Response response) throws Exception {
        if (response.isStatus()) {
            User user = repository.getUser();
            user.setPassword(pin);
            repository.saveParticipatePin(pCode);
            repository.saveToken((Token) response.getData());
            repository.saveLocation(((Token) response.getData()).getmLocations());
            user.setHash(Utils.md5(repository.getParticipantIDNoFormat() + pin));
            String oldTimeZone = ((Token) response.getData()).getPreviousTimezone();
            repository.setOldTimeZone(oldTimeZone);
            repository.setAPITimezoneChange(false);
            if (!TextUtils.isEmpty(oldTimeZone) && !repository.isTimezoneChange()) {
                repository.setTimezoneChange(!oldTimeZone.equalsIgnoreCase(timeZoneName));
                repository.setAPITimezoneChange(!oldTimeZone.equalsIgnoreCase(timeZoneName));
            }
            repository.setUser(user);
        }
    }

    @Override
    public void saveTimeout() {
        repository.saveTimeout(System.currentTimeMillis());
    }

    @Override
    public void saveFingerPrint(boolean isSuccess) {
        repository.saveFingerPrintLogin(isSuccess);
    }

    /**
     * Returns true only for a non-empty string that parseJson accepts, marking the user as logged
     * in. Any parse or storage exception is printed and turned into false.
     */
    private Boolean parseTrialResponse(String s) throws Exception {
        if (!TextUtils.isEmpty(s)) {
            try {
                parseJson(s);
                repository.setLoggedIn(true);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Needs the token saved by a successful loginUser. Inside map, a false status or a
     * JSONException yields false. Other exceptions from parseJson, such as
     * IllegalArgumentException from an unknown task type, reach the listener's onError instead.
     */
    @Override
    public void getTrialData(Listener<Boolean> listener) {
        Token token = repository.getToken();
        claimITApi.getTrialData(token.getAccessToken())
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getBoolean("status")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The trial payload is itself a JSON string inside data.json, so it is
                            // parsed a second time.
                            String serverData = data.getString("json");
                            parseJson(serverData);
                            repository.setLoggedIn(true);
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return false;

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);


    }

    @Override
    public void saveUserFirstTime(boolean isFirstTime) {
        repository.setUserFirstTime(isFirstTime);
    }

    @Override
    public void setNeedToSync(boolean isNeedToSync) {
        repository.setNeedToSync(isNeedToSync);
    }

    @Override
    public void storeLocation(Location location) {
        // Stored as "latitude,longitude", for example "12.5,77.6".
        repository.setLocation(location.getLatitude() + "," + location.getLongitude());
    }

    @Override
    public void saveAddress(String address) {
        repository.saveAddress(address);
    }

    @Override
    public void checkForHotFlashTask(boolean isChecked) {
        repository.setCheckForHotFlashOnFirstSync(isChecked);
    }

    /**
     * Throws JSONException when trial_data, stages, any stage's tasks, or trial_id is missing. The
     * optional keys fall back to optX defaults: an empty string, 0 or false.
     */
    private void parseJson(String serverData) throws JSONException {
        JSONObject jsonObject = new JSONObject(serverData);

        if (jsonObject.has("trialCompletionMessage")) {
            repository.saveTrialCompletionMessage(jsonObject.getString("trialCompletionMessage"));
        }
        JSONArray jsonArray = jsonObject.optJSONArray("helpDesk");
        JSONObject jsonObjectTrialData = jsonObject.getJSONObject("trial_data");

        // Blocking read and update of the single config row. A helpDesk array replaces the stored
        // help text, and its absence leaves the text unchanged.
        ConfigModel configModel = DatabaseHelper.getConfigModel().blockingGet();
        if (jsonArray != null) {
            configModel.setHelp(jsonArray.toString());
            Boolean updateCount = configModel.update().blockingGet();
        }
        JSONArray stagesArray = jsonObjectTrialData.getJSONArray("stages");
        for (int i = 0; i < stagesArray.length(); i++) {
            JSONObject stageData = stagesArray.getJSONObject(i);
            JSONArray tasksArray = stageData.getJSONArray("tasks");
            for (int j = 0; j < tasksArray.length(); j++) {
                // One row is inserted per task, and each row repeats its stage's ID, name, flags
                // and details.
                StageTask stageTask = new StageTask();
                JSONObject taskData = tasksArray.getJSONObject(j);
                // for stage
                stageTask.setTrialID(jsonObject.getInt("trial_id"));
                // Only a trial_id of 3 sets a trial type here; other IDs keep the StageTask
                // default.
                if (jsonObject.getInt("trial_id") == 3) {
                    stageTask.setTrialType(StageTask.TrialType.DANONE_TRIAL);
                }
                stageTask.setStage(stageData.optString("stage"));
                stageTask.setStageID(stageData.optInt("stageID"));
                stageTask.setStartNextDay(stageData.optBoolean("startNextDay"));
                JSONObject stageDetailsJson = stageData.optJSONObject("stageDetails");
                if (stageDetailsJson != null) {
                    stageTask.setStageDetails(stageDetailsJson.toString());
                }

                // for task
                stageTask.setDocumentContent(taskData.optString("document_content").replace("font-size:40px;", "font-size:16px;").replace("font-size: 40px;", "font-size:16px;"));
                stageTask.setTaskID(taskData.optLong("taskID"));

                // valueOf throws IllegalArgumentException for an empty or unknown taskType, which
                // ends the whole parse.
                stageTask.setTaskType(StageTask.TaskType.valueOf(taskData.optString("taskType")));

                stageTask.setTaskTitle(taskData.optString("taskTitle"));
                stageTask.setMustComplete(taskData.optBoolean("mustComplete"));
                stageTask.setTimeDependent(taskData.optBoolean("timeDependent"));
                stageTask.setStageCompletion(taskData.optBoolean("stageCompletion"));
                // Hyphens become underscores, for example "check-box" becomes "check_box".
                stageTask.setIcon(taskData.optString("taskIcon").replace("-", "_"));
                stageTask.setColor(taskData.optString("color"));
                // Group IDs are set only when the key exists, so the StageTask default remains
                // otherwise.
                if (taskData.has("groupID")) {
                    stageTask.setGroupID(taskData.optInt("groupID"));
                }
                if (taskData.has("dependencyGroupID")) {
                    stageTask.setDependencyGroupID(taskData.optInt("dependencyGroupID"));
                }
                // The font scaling is applied to completion messages only for display_message
                // tasks.
                if (stageTask.getTaskType().equals(StageTask.TaskType.display_message)) {
                    stageTask.setCompletionMessage(taskData.optString("completionMessage").replace("font-size:40px;", "font-size:16px;").replace("font-size: 40px;", "font-size:16px;"));

                } else {
                    stageTask.setCompletionMessage(taskData.optString("completionMessage"));
                }
                stageTask.setCompletionButton(taskData.optString("completeButton"));
                JSONArray popUpArray = taskData.optJSONArray("popups");
                if (popUpArray != null) {
                    stageTask.setPopups(popUpArray.toString());
                }
                stageTask.setSTATUS(Task.STATUS.CURRENT);
                // When taskDetails is present, its fonts are scaled (40px to 16px, 35px and 30px
                // to 14px). The icon, the colour without "#" ("#FF0000" becomes "FF0000") and any
                // non-empty document content are then merged in. requireApproval becomes true
                // whenever requireBackendInput exists, whatever its value.
                String taskDetails = taskData.optJSONObject("taskDetails") != null ? taskData.optJSONObject("taskDetails").toString() : null;
                if (!TextUtils.isEmpty(taskDetails)) {
                    taskDetails = taskDetails.replace("font-size:40px;", "font-size:16px;");
                    taskDetails = taskDetails.replace("font-size:35px;", "font-size:14px;");
                    taskDetails = taskDetails.replace("font-size:30px;", "font-size:14px;");
                    JSONObject taskDetailJson = new JSONObject(taskDetails);
                    taskDetailJson.put("taskIcon", stageTask.getIcon());
                    taskDetailJson.put("color", stageTask.getColor().replace("#", ""));
                    if (!TextUtils.isEmpty(stageTask.getDocumentContent())) {
                        taskDetailJson.put("documentContent", stageTask.getDocumentContent());
                    }
                    taskDetails = taskDetailJson.toString();
                    stageTask.setRequireApproval(taskDetailJson.has("requireBackendInput"));
                }
                stageTask.setTaskDetails(taskDetails);
                // The fields array is stored as its JSON text, or null when absent.
                stageTask.setTaskFields(taskData.optJSONArray("fields") != null ? taskData.optJSONArray("fields").toString() : null);
                // optLong yields 0 when the task has no dependency.
                stageTask.setDependencyTaskID(taskData.optLong("dependencyTask"));


                // Blocking insert; the returned row ID is not used further.
                Long id = stageTask.insert().blockingGet();


            }
        }
    }


}
