/*
 * Persists the app's login, consent, trial, task, timezone and session state in the application's
 * default SharedPreferences, using one key per setting. Flags, numbers and strings are written
 * directly. The current task, token, user, stage log requests and trial locations are turned into
 * JSON with Gson, stored as strings and parsed back on read. Every writer uses apply(), so the
 * in-memory value changes at once and the disk write happens in the background. Each getter
 * supplies its own default when its key is absent, and clearPreferences wipes everything except
 * the device token.
 */
package com.teltezo.claimit.framework.persistance;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.Locations;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.api.entity.request.StageLogRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * This class is used to save, retrieve anything to shared preferences.
 */

public class SettingsRepository implements ISettingsRepository {

    /**
     * Every key is built by appending a suffix to this prefix, and reads look up the resulting
     * string. Changing the prefix or any suffix therefore makes previously stored values
     * unreachable. Some suffixes start with a dot and some do not, so each key must stay exactly
     * as written.
     */
    private static final String PACKAGE = "com.obviohealth.claimit";
    private static final String IS_CONSENT_GIVEN = PACKAGE + "CONSENT_GIVEN";
    private static final String LOGGEDIN = PACKAGE + "LOGGEDIN";
    private static final String USER = PACKAGE + "USER";
    private static final String PARTICIPATE_ID = PACKAGE + ".PARTICIPATE_ID";
    private static final String TOKEN = PACKAGE + "TOKEN";
    private static final String IS_FIRST_STAGE_TASK = PACKAGE + ".FIRST_STAGE_TASK";
    private static final String IS_MEDICATION_COMPLETE = PACKAGE + "MEDICATION_COMPLETE";
    /**
     * Public, so this key string can be referenced outside the class; all the other keys are
     * private.
     */
    public static final String COMPLETION_MESSAGE = PACKAGE + ".completionMessage";
    private static final String IS_SURVEY_PARSE = PACKAGE + ".SURVEY_PARSED";
    private static final String CURRENT_TASK = PACKAGE + ".CURRENT_TASK";
    private static final String MAX_DATE = PACKAGE + ".MAX_DATE";
    private static final String FINGER_PRINT = PACKAGE + ".FINGER_PRINT";
    private static final String TIME_OUT = PACKAGE + ".time_out";
    private static final String TRIAL_ID = PACKAGE + ".trial_id";
    private static final String TIMEOUT_OFFSET = PACKAGE + ".timeout_offset";
    private static final String USER_FIRST_TIME = PACKAGE + ".USER_FIRST_TIME";
    private static final String SYNC_VERSION = PACKAGE + ".SYNC_VERSION";
    private static final String NEED_SYNC = PACKAGE + ".NEED_SYNC";
    private static final String OFFLINE_LOGIN = PACKAGE + ".OFFLINE_LOGIN";
    private static final String APPROVE = PACKAGE + ".APPROVE";
    private static final String SESSION_TIMEOUT = PACKAGE + ".SESSION_TIMEOUT";
    private static final String LOG_REQUEST = PACKAGE + ".LOG_REQUEST";
    private static final String TRIAL_LOCATION = PACKAGE + ".TRIAL_LOCATION";
    private static final String USER_LOCATION = PACKAGE + ".LOCATION";
    private static final String USER_ADDRESS = PACKAGE + ".ADDRESS";
    private static final String FORCE_UPDATE = PACKAGE + ".FORCE_UPDATE";
    private static final String ACCESS_TOKEN = PACKAGE + ".ACCESS_TOKEN";
    private static final String TRIAL_ON_HOLD = PACKAGE + ".TRIAL_ON_HOLD";
    private static final String TRIAL_ON_HOLD_MSG = PACKAGE + ".TRIAL_ON_HOLD_MSG";
    private static final String DEVICE_TOKEN = PACKAGE + ".DEVICE_TOKEN";
    private static final String NEED_TO_CALL_UPDATE = PACKAGE + ".NEED_TO_CALL_UPDATE";
    private static final String HALT_TIME = PACKAGE + ".HALT_TIME";
    private static final String DOCUMENT_REDIRECT = PACKAGE + ".DOCUMENT_REDIRECT";
    private static final String DOCUMENT_REDIRECT_MESSAGE = PACKAGE + ".DOCUMENT_MESSAGE";
    private static final String AUTO_REFRESH = PACKAGE + ".AUTO_REFRESH";
    private static final String SAVE_TIMEZONE = PACKAGE + ".TIME_ZONE";
    private static final String DOC_CRASH = PACKAGE + ".DOC_CRASH";
    private static final String VARIABLE_DATA = PACKAGE + ".VARIABLE_DATA";
    private static final String SHOW_RETRY_ERROR = PACKAGE + ".SHOW_RETRY_ERROR";
    private static final String TIMEZONE_CHANGE = PACKAGE + ".TIMEZONE_CHANGE";
    private static final String OLD_TIMEZONE = PACKAGE + ".OLD_TIMEZONE";
    private static final String API_TIMEZONE_CHANGE = PACKAGE + ".API_TIMEZONE";
    private static final String CLOSE_SESSION = PACKAGE + ".CLOSE_SESSION";
    private static final String TEMP_API_CANCEL = PACKAGE + ".TEMP_CANCEL";
    private static final String FIRST_TIME_ON_DASHBOARD = PACKAGE + ".FIRST_TIME_ON_DASHBOARD";
    private static final String CHECK_HOT_FLASH_LOGIN_DASHBOARD = PACKAGE + ".CHECK_HOT_FLASH_LOGIN_DASHBOARD";
    private static final String CHECK_FOR_HOT_FLASH_ON_FIRST_SYNC = PACKAGE + ".CHECK_FOR_HOT_FLASH_ON_FIRST_SYNC";

    /**
     * Backed by the application-wide default preferences file, so every SettingsRepository
     * instance reads and writes the same data.
     */
    private SharedPreferences prefs;

    private SettingsRepository(Context context) {
        // Using the application context keeps this object from holding on to a short-lived context
        // such as an Activity passed in by the caller.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Creates instance for SettingsRepository class.
     */
    public static ISettingsRepository instance(Context context) {
        // Creates a new wrapper on each call. That costs little because the state lives in the
        // shared preferences file, not in this object.
        return new SettingsRepository(context);
    }

    /**
     * This method is used to clear all the preferences, keeping the device token.
     */
    @Override
    public void clearPreferences() {
        // The token must be read before the clear or it would be lost. If none was stored,
        // getDeviceToken falls back to the Firebase token, so that value is what gets kept.
        String deviceToken = getDeviceToken();
        prefs.edit().clear().apply();
        // Runs as a second edit after the clear. If the kept token is null, putString with null
        // acts as a remove and the key stays absent. Every other getter then returns its default;
        // for example, isUserFirstTime becomes true again.
        prefs.edit().putString(DEVICE_TOKEN, deviceToken).apply();
    }

    /**
     * This method is used to check whether consent is given or not.
     */
    @Override
    public boolean isConsentGiven() {
        // Defaults to false, so consent counts as not given until it has been saved.
        return prefs.getBoolean(IS_CONSENT_GIVEN, false);
    }

    /**
     * This method is used to set consent is given or not.
     */
    @Override
    public void setConsentGiven(boolean isConsentGiven) {
        prefs.edit().putBoolean(IS_CONSENT_GIVEN, isConsentGiven).apply();
    }

    /**
     * This method is used to check medication is completed or not.
     */
    @Override
    public boolean isMedicationComplete() {
        return prefs.getBoolean(IS_MEDICATION_COMPLETE, false);
    }

    /**
     * This method is used to set medication is completed or not.
     */
    @Override
    public void setMedicationComplete(boolean complete) {
        prefs.edit().putBoolean(IS_MEDICATION_COMPLETE, complete).apply();
    }

    /**
     * This method is used to save trial completion message.
     */
    @Override
    public void saveTrialCompletionMessage(String message) {prefs.edit().putString(COMPLETION_MESSAGE,message).apply();}

    /**
     * This method is used to get trial completion message.
     */
    @Override
    public String getTrialCompletionMessage() {return prefs.getString(COMPLETION_MESSAGE,null);}

    /**
     * This method is used to identify first stage/task is complete or not.
     */
    @Override
    public void setFirstStageTask(boolean stage) {
        prefs.edit().putBoolean(IS_FIRST_STAGE_TASK,stage).apply();
    }

    /**
     * This method is used to get flag to identify first stage/task is completed or not.
     */
    @Override
    public boolean isFirstStageTaskComplete() {
        return prefs.getBoolean(IS_FIRST_STAGE_TASK, false);
    }

    /**
     * This method is used to save record to identify survey parsed or not.
     */
    @Override
    public void setParseSurvey(boolean isSurveyParsed) {
        prefs.edit().putBoolean(IS_SURVEY_PARSE, isSurveyParsed).apply();
    }

    /**
     * This method is used to check if parsed survey exists.
     */
    @Override
    public boolean isSurveyParsed() {
        return prefs.getBoolean(IS_SURVEY_PARSE, false);
    }

    /**
     * This method is to remove record if parsed survey exists.
     */
    @Override
    public void removeSurveyParse() {
        // Removes the key instead of writing false; isSurveyParsed reads false in both cases.
        prefs.edit().remove(IS_SURVEY_PARSE).apply();
    }

    /**
     * This method is used to save participant pin, digits only.
     */
    @Override
    public void saveParticipatePin(String pin) {
        // Strips every non-digit, so "123-456-789" is stored as "123456789". A null pin throws
        // NullPointerException here.
        prefs.edit().putString(PARTICIPATE_ID, (pin.replaceAll("\\D+", ""))).apply();
    }

    /**
     * This method is used to get participant pin formatted as xxx-xxx-xxx.
     */
    @Override
    public String getParticipatePin() {

        // The stored value is digits only, as written by saveParticipatePin, or an empty string
        // when no pin has been saved.
        String pin = prefs.getString(PARTICIPATE_ID, "");

        if(!pin.isEmpty()) {
            // Inserts hyphens after the third and sixth digits: "123456789" becomes "123-456-789"
            // and "1234567890" becomes "123-456-7890". A stored pin shorter than six digits makes
            // substring throw StringIndexOutOfBoundsException.
            pin = pin.substring(0, 3) + "-" + pin.substring(3, 6) + "-" + pin.substring(6);
        }
        return pin;
    }

    /**
     * This method is used to store current task details.
     */
    @Override
    public void storeCurrentTask(CurrentTaskModel currentTaskModel) {
        // Store values to preference, then save.
        Gson gson = new Gson();
        // The TypeToken captures the exact type, so Gson writes JSON now and later parses it with
        // the same type. Every object stored in this class follows the same pattern.
        Type currentTaskModelType = new TypeToken<CurrentTaskModel>() {
        }.getType();
        String currentTaskJson = gson.toJson(currentTaskModel, currentTaskModelType);

        // Replaces any previous task as a whole; nothing is merged.
        prefs.edit().putString(CURRENT_TASK, currentTaskJson).apply();
    }

    /**
     * This method is used to get current task details.
     */
    @Override
    public CurrentTaskModel getCurrentTaskModel() {

        // if current task exist return or else return null
        {
            String currentTaskJson = prefs.getString(CURRENT_TASK, null);
            // The key is absent when no task has been stored or after removeCurrentTaskModel, so
            // callers must handle null.
            if (currentTaskJson == null) {
                return null;
            }

            // Read values from preference and return CurrentTaskModel.
            Gson gson = new Gson();
            Type taskModelType = new TypeToken<CurrentTaskModel>() {
            }.getType();
            // Each call parses and returns a new object, so changes made to it are not persisted
            // until storeCurrentTask is called again.
            return gson.fromJson(currentTaskJson, taskModelType);
        }
    }

    /**
     * This method is used to remove current task details.
     */
    @Override
    public void removeCurrentTaskModel() {
        prefs.edit().remove(CURRENT_TASK).apply();
    }

    /**
     * This method is used to check application in halt or not.
     */
    @Override
    public boolean isInHalt() {

        // A stored 0, or no value at all, means no halt is set. This makes setHaltOutTime(0)
        // behave the same as removeHaltOutTime.
        if (prefs.getLong(HALT_TIME, 0) == 0) {
            return false;
        }

        LocalDate currentDate = LocalDate.now();
        // Gives the current instant in epoch milliseconds. The halt time is compared against it,
        // so it must also be stored as epoch milliseconds.
        long currentTime = currentDate.toDateTimeAtCurrentTime().getMillis();
        long halt = getHaltOutTime();

        boolean response = false;

        if (currentTime > halt) {
            response = true;
        }

        // True while now is at or before the halt end. With a halt of 1000, a current time of 900
        // or 1000 gives true and 1100 gives false.
        return !response;
    }

    /**
     * This method is used to get out time of halt.
     */
    @Override
    public long getHaltOutTime() {
        // Returns 0 when no halt end has been stored, which isInHalt treats as not halted.
        return prefs.getLong(HALT_TIME, 0);
    }

    /**
     * This method is used to set out time of halt.
     */
    @Override
    public void setHaltOutTime(long outTime) {
        prefs.edit().putLong(HALT_TIME, outTime).apply();
    }

    /**
     * This method remove out time of halt.
     */
    @Override
    public void removeHaltOutTime() {
        prefs.edit().remove(HALT_TIME).apply();
    }

    /**
     * This method is used to store maximum date for current task.
     */
    @Override
    public void storeMaxDate(String maxDate) {
        prefs.edit().putString(MAX_DATE, maxDate).apply();
    }

    /**
     * This method remove maximum date details
     */
    @Override
    public void removeMaxDate() {
        prefs.edit().remove(MAX_DATE).apply();
    }

    /**
     * This method is used to get maximum date for current task.
     */
    @Override
    public String getMaxDate() {
        // Returns an empty string, not null, when no maximum date is stored.
        return prefs.getString(MAX_DATE, "");
    }

    /**
     * This method is used to check if fingerprint login is enable or not.
     */
    @Override
    public boolean isFingerPrintLoginEnable() {
        return prefs.getBoolean(FINGER_PRINT, false);
    }

    @Override
    public void saveFingerPrintLogin(boolean response) {
        prefs.edit().putBoolean(FINGER_PRINT, response).apply();
    }

    /**
     * Returns the pin as stored, digits only, without the hyphens that getParticipatePin adds.
     * Returns an empty string when none has been saved.
     */
    @Override
    public String getParticipantIDNoFormat() {
        return prefs.getString(PARTICIPATE_ID, "");
    }

    /**
     * Uses the TIME_OUT key, which is separate from the TIMEOUT_OFFSET key behind setTimeoutOffset
     * and getTimeoutOffset.
     */
    @Override
    public void saveTimeout(long offset) {
        prefs.edit().putLong(TIME_OUT, offset).apply();
    }

    @Override
    public long getTimeout() {
        return prefs.getLong(TIME_OUT, 0);
    }

    @Override
    public void saveTrialID(int id) {
        prefs.edit().putInt(TRIAL_ID, id).apply();
    }

    /**
     * Returns -1 when no trial id has been saved, so callers can tell that case apart from a
     * stored id.
     */
    @Override
    public int getTrialID() {
        return prefs.getInt(TRIAL_ID, -1);
    }

    @Override
    public long getTimeoutOffset() {
        return prefs.getLong(TIMEOUT_OFFSET, 0);
    }

    @Override
    public void setTimeoutOffset(long time) {
        prefs.edit().putLong(TIMEOUT_OFFSET, time).apply();
    }

    /**
     * This method is used to save access token
     */
    @Override
    public void saveToken(Token token) {
        // Store values to preference, then save.
        Gson gson = new Gson();
        Type tokenType = new TypeToken<Token>() {
        }.getType();
        String tokenJson = gson.toJson(token, tokenType);

        prefs.edit().putString(TOKEN, tokenJson).apply();
    }

    /**
     * Stores the whole trial location list as one JSON array under TRIAL_LOCATION. This is
     * separate from setLocation, which keeps a single string under a different key.
     */
    @Override
    public void saveLocation(List<Locations> locations) {

        Gson gson = new Gson();
        Type locationList = new TypeToken<List<Locations>>() {
        }.getType();
        String tokenJson = gson.toJson(locations, locationList);

        prefs.edit().putString(TRIAL_LOCATION, tokenJson).apply();

    }

    /**
     * This method is used to retrieve access token
     */
    @Override
    public Token getToken() {

        // Returns null when no token is stored, unlike getUser, which returns an empty object.
        String tokenJson = prefs.getString(TOKEN, null);
        if (tokenJson == null) {
            return null;
        }

        // Read values from preference and return Token.
        Gson gson = new Gson();
        Type tokenType = new TypeToken<Token>() {
        }.getType();
        return gson.fromJson(tokenJson, tokenType);
    }

    /**
     * Defaults to true, so a fresh install or cleared preferences counts as first time until
     * setUserFirstTime(false) is called.
     */
    @Override
    public boolean isUserFirstTime() {
        return prefs.getBoolean(USER_FIRST_TIME, true);
    }

    @Override
    public void setUserFirstTime(boolean firstTime) {
        prefs.edit().putBoolean(USER_FIRST_TIME, firstTime).apply();
    }

    @Override
    public int getSyncVersion() {
        // The default version is 1, not 0, when nothing has been stored.
        return prefs.getInt(SYNC_VERSION, 1);
    }

    @Override
    public void setSyncVersion(int version) {
        prefs.edit().putInt(SYNC_VERSION, version).apply();
    }

    @Override
    public boolean isNeedToSync() {
        return prefs.getBoolean(NEED_SYNC, false);
    }

    @Override
    public void setNeedToSync(boolean sync) {
        prefs.edit().putBoolean(NEED_SYNC, sync).apply();
    }

    /**
     * Defaults to true, so offline login is allowed until false is saved.
     */
    @Override
    public boolean isAllowOfflineLogin() {
        return prefs.getBoolean(OFFLINE_LOGIN, true);
    }

    @Override
    public void setAllowOfflineLogin(boolean apiResponse) {
        prefs.edit().putBoolean(OFFLINE_LOGIN, apiResponse).apply();
    }

    @Override
    public void setApproveStatus(boolean status) {
        prefs.edit().putBoolean(APPROVE, status).apply();
    }

    @Override
    public boolean isParticipantApproved() {
        return prefs.getBoolean(APPROVE, false);
    }

    @Override
    public boolean isSessionTimeOut() {
        return prefs.getBoolean(SESSION_TIMEOUT, false);
    }

    @Override
    public void setSessionTimeOut(boolean status) {
        prefs.edit().putBoolean(SESSION_TIMEOUT, status).apply();
    }

    /**
     * Replaces the stored list as a whole. To add one request, read the list with
     * getStageLogRequest, append to it and save the full list back.
     */
    @Override
    public void saveStageLogRequest(List<StageLogRequest> requestList) {

        // Store values to preference, then save.
        Gson gson = new Gson();
        Type requestListType = new TypeToken<List<StageLogRequest>>() {
        }.getType();
        String requestListJson = gson.toJson(requestList, requestListType);

        prefs.edit().putString(LOG_REQUEST, requestListJson).apply();
    }

    @Override
    public List<StageLogRequest> getStageLogRequest() {

        String requestListJson = prefs.getString(LOG_REQUEST, null);
        if (requestListJson == null) {
            // Returns a new empty ArrayList when nothing is stored, so callers can append without
            // a null check.
            return new ArrayList<>();
        }

        // Read values from preference and return the list.
        Gson gson = new Gson();
        Type requestListType = new TypeToken<List<StageLogRequest>>() {
        }.getType();
        return gson.fromJson(requestListJson, requestListType);
    }

    @Override
    public List<Locations> getLocationsList() {
        String locationList = prefs.getString(TRIAL_LOCATION, null);
        if (locationList == null) {
            // Uses the same empty-list default as getStageLogRequest when no locations have been
            // saved.
            return new ArrayList<>();
        }

        // Read values from preference and return the list.
        Gson gson = new Gson();
        Type requestListType = new TypeToken<List<Locations>>() {
        }.getType();
        return gson.fromJson(locationList, requestListType);
    }

    @Override
    public String getLocation() {
        // Returns null when no location string has been set.
        return prefs.getString(USER_LOCATION, null);
    }

    @Override
    public void setLocation(String location) {
        prefs.edit().putString(USER_LOCATION, location).apply();
    }

    @Override
    public void saveAddress(String address) {
        prefs.edit().putString(USER_ADDRESS, address).apply();
    }

    @Override
    public String getAddress() {
        // Returns an empty string when no address has been saved.
        return prefs.getString(USER_ADDRESS, "");
    }

    @Override
    public void saveForceUpdate(boolean forceUpdate) {
        prefs.edit().putBoolean(FORCE_UPDATE, forceUpdate).apply();
    }

    @Override
    public boolean isNeedToForceUpdate() {
        return prefs.getBoolean(FORCE_UPDATE, false);
    }

    @Override
    public boolean isTrialOnHold() {
        return prefs.getBoolean(TRIAL_ON_HOLD, false);
    }

    @Override
    public void setTrialOnHold(boolean trialHoldFlag) {
        prefs.edit().putBoolean(TRIAL_ON_HOLD, trialHoldFlag).apply();
    }

    @Override
    public String getTrialOnHoldMessage() {
        return prefs.getString(TRIAL_ON_HOLD_MSG, "");
    }

    @Override
    public void setTrialOnHoldMessage(String trialOnHoldMessage) {
        prefs.edit().putString(TRIAL_ON_HOLD_MSG, trialOnHoldMessage).apply();
    }

    @Override
    public void saveDeviceToken(String token) {
        prefs.edit().putString(DEVICE_TOKEN, token).apply();
    }

    @Override
    public String getDeviceToken() {
        // The Firebase token is fetched on every call, even when a token is stored, because Java
        // evaluates the default argument before getString runs. It is returned only when
        // DEVICE_TOKEN is absent, and it may itself be null.
        return prefs.getString(DEVICE_TOKEN, FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    public boolean isNeedToCallUpdateAPI() {
        // Defaults to true, so the update call is wanted until it is switched off.
        return prefs.getBoolean(NEED_TO_CALL_UPDATE, true);
    }

    @Override
    public void setNeedToCallUpdateAPI(boolean response) {
        prefs.edit().putBoolean(NEED_TO_CALL_UPDATE, response).apply();
    }

    @Override
    public Map<String, ?> getAll() {
        // Returns the map of every stored key and value. By the SharedPreferences contract,
        // callers must not modify it.
        return prefs.getAll();
    }

    @Override
    public void setIsDocumentRedirect(boolean response) {
        prefs.edit().putBoolean(DOCUMENT_REDIRECT, response).apply();
    }

    @Override
    public  String getEICDocumentMessage() {
        // Returns an empty string when no document message has been saved.
        return prefs.getString(DOCUMENT_REDIRECT_MESSAGE, "");
    }

    @Override
    public  void setEICDocumentMessage(String response) {
        prefs.edit().putString(DOCUMENT_REDIRECT_MESSAGE, response).apply();
    }

    @Override
    public boolean isDocumentRedirect() {
        return prefs.getBoolean(DOCUMENT_REDIRECT, false);
    }

    /**
     * This method is used to retrieve the user object
     */
    @Override
    public User getUser() {

        String userJson = prefs.getString(USER, null);
        if (userJson == null) {
            // Returns a new, empty User rather than null, so callers always get an object, though
            // its fields are unset.
            return new User();
        }

        // Read values from preference and return User.
        Gson gson = new Gson();
        Type userType = new TypeToken<User>() {
        }.getType();
        return gson.fromJson(userJson, userType);
    }

    /**
     * This method is used to save the user object
     */
    @Override
    public void setUser(User user) {

        // Store values to preference, then save.
        Gson gson = new Gson();
        Type userType = new TypeToken<User>() {
        }.getType();
        String userJson = gson.toJson(user, userType);

        // Replaces the entire stored user JSON; no field is merged with the previous value.
        prefs.edit().putString(USER, userJson).apply();
    }

    /**
     * This method is used to check user is logged in or not.
     */
    @Override
    public boolean isLoggedIn() {
        return prefs.getBoolean(LOGGEDIN, false);
    }

    /**
     * This method is used to set the user as logged in or not.
     */
    @Override
    public void setLoggedIn(boolean response) {
        prefs.edit().putBoolean(LOGGEDIN, response).apply();
    }

    @Override
    public void setAutoRefresh(boolean enable) {
        prefs.edit().putBoolean(AUTO_REFRESH, enable).apply();
    }

    @Override
    public boolean isAutoRefreshEnable() {
        return prefs.getBoolean(AUTO_REFRESH, false);
    }

    @Override
    public void saveTimezone(String timezone) {
        prefs.edit().putString(SAVE_TIMEZONE, timezone).apply();
    }

    @Override
    public String getTimeZone() {
        // Returns null when no timezone has been saved; getOldTimeZone below behaves the same way.
        return prefs.getString(SAVE_TIMEZONE, null);
    }

    @Override
    public void saveCrashLog(String crash) {
        // Keeps only one crash string; each call overwrites the previous one.
        prefs.edit().putString(DOC_CRASH, crash).apply();
    }

    @Override
    public String getVariableData() {
        return prefs.getString(VARIABLE_DATA, "");
    }

    @Override
    public void setVariableData(String response) {
        prefs.edit().putString(VARIABLE_DATA, response).apply();
    }

    /**
     * Only stores the flag that isNeedToShowRetryError reads back; nothing is displayed here.
     */
    @Override
    public void showRetryError(boolean response) {
        prefs.edit().putBoolean(SHOW_RETRY_ERROR, response).apply();
    }

    @Override
    public boolean isNeedToShowRetryError() {
        return prefs.getBoolean(SHOW_RETRY_ERROR, false);
    }

    @Override
    public boolean isTimezoneChange() {
        return prefs.getBoolean(TIMEZONE_CHANGE, false);
    }

    @Override
    public void setTimezoneChange(boolean response) {
        prefs.edit().putBoolean(TIMEZONE_CHANGE, response).apply();
    }

    @Override
    public String getOldTimeZone() {
        return prefs.getString(OLD_TIMEZONE, null);
    }

    @Override
    public void setOldTimeZone(String oldTimeZone) {
        prefs.edit().putString(OLD_TIMEZONE, oldTimeZone).apply();
    }

    @Override
    public void setAPITimezoneChange(boolean response) {
        prefs.edit().putBoolean(API_TIMEZONE_CHANGE, response).apply();
    }

    @Override
    public boolean isAPITimezoneChanged() {
        return prefs.getBoolean(API_TIMEZONE_CHANGE, false);
    }

    /**
     * Only records the flag that isCurrentSessionClosed returns; no session is ended by this
     * method.
     */
    @Override
    public void closeCurrentSession(boolean closeSession) {
        prefs.edit().putBoolean(CLOSE_SESSION, closeSession).apply();
    }

    @Override
    public boolean isCurrentSessionClosed() {
        return prefs.getBoolean(CLOSE_SESSION, false);
    }

    /**
     * Only stores the flag that isNextUpdateAPICancelled returns; no network call is touched here.
     */
    @Override
    public void cancelNextUpdateAPICall(boolean response) {
        prefs.edit().putBoolean(TEMP_API_CANCEL, response).apply();
    }

    @Override
    public boolean isNextUpdateAPICancelled() {
         return prefs.getBoolean(TEMP_API_CANCEL, false);
    }

    @Override
    public boolean isFirstTimeOnDashboard() {
        // Defaults to false, unlike isUserFirstTime, which defaults to true.
        return prefs.getBoolean(FIRST_TIME_ON_DASHBOARD, false);
    }

    @Override
    public void setFirstTimeOnDashboard(boolean response) {
        prefs.edit().putBoolean(FIRST_TIME_ON_DASHBOARD, response).apply();
    }


    @Override
    public boolean isCheckHotFlashLoginDashboard() {
        return prefs.getBoolean(CHECK_HOT_FLASH_LOGIN_DASHBOARD, false);
    }

    @Override
    public void setCheckHotFlashLoginDashboard(boolean response) {
        prefs.edit().putBoolean(CHECK_HOT_FLASH_LOGIN_DASHBOARD, response).apply();
    }


    /**
     * Uses a key separate from the login-dashboard check above, so each flag is set and read
     * independently and both default to false.
     */
    @Override
    public boolean isCheckForHotFlashOnFirstSync() {
        return prefs.getBoolean(CHECK_FOR_HOT_FLASH_ON_FIRST_SYNC, false);
    }

    @Override
    public void setCheckForHotFlashOnFirstSync(boolean response) {
        prefs.edit().putBoolean(CHECK_FOR_HOT_FLASH_ON_FIRST_SYNC, response).apply();
    }
}
