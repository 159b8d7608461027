/*
 * Defines the persistent settings and session state that the app reads and writes through one
 * repository. This covers login data such as the Token, User and device token, trial and consent
 * flags, sync bookkeeping, timezone tracking, cached locations, stage logs, and timing values for
 * timeouts and halts. Most values have a getter paired with a setter or save method of matching
 * name, and a few also have a remove method that clears a single entry. Implementations choose the
 * storage, and callers see only these typed accessors.
 */
package com.teltezo.claimit.domain.abstraction;

import com.teltezo.claimit.framework.api.entity.CurrentTaskModel;
import com.teltezo.claimit.framework.api.entity.Locations;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;
import com.teltezo.claimit.framework.api.entity.request.StageLogRequest;

import java.util.List;
import java.util.Map;

/**
 * The contract defines the methods published by the settings repository.
 */

public interface ISettingsRepository {

    /**
     * Exposes every stored entry at once; the wildcard value type allows entries of mixed types,
     * so callers must cast what they read.
     */
    Map<String, ?> getAll();

    List<Locations> getLocationsList();

    void saveLocation(List<Locations> locations);

    void setLocation(String key);

    String getLocation();

    String getOldTimeZone();

    void setOldTimeZone(String value);

    String getVariableData();

    void setVariableData(String value);

    boolean isTimezoneChange();

    void setTimezoneChange(boolean value);

    String getDeviceToken();

    void saveDeviceToken(String deviceToken);

    long getTimeout();

    void saveTimeout(long timeout);

    void saveTimezone(String timezone);

    String getTimeZone();

    void saveForceUpdate(boolean value);

    boolean isNeedToForceUpdate();

    void saveToken(Token token);

    Token getToken();

    void setUser(User user);

    User getUser();

    void setLoggedIn(boolean loggedIn);

    boolean isLoggedIn();

    boolean isConsentGiven();

    void setConsentGiven(boolean isConsentGiven);

    boolean isUserFirstTime();

    void setUserFirstTime(boolean isUserFirstTime);

    boolean isParticipantApproved();

    void setApproveStatus(boolean isApproved);

    int getTrialID();

    void saveTrialID(int trial_id);

    boolean isMedicationComplete();

    void setMedicationComplete(boolean medicationComplete);

    boolean isSessionTimeOut();

    void setSessionTimeOut(boolean value);

    boolean isFirstTimeOnDashboard();

    void setFirstTimeOnDashboard(boolean value);

    void setNeedToSync(boolean value);

    boolean isNeedToSync();

    void setSyncVersion(int value);

    int getSyncVersion();

    void removeMaxDate();

    void storeMaxDate(String maxDate);

    String getMaxDate();

    /**
     * The current task model follows the same store, read and remove pattern as the max date above
     * and the halt-out time below.
     */
    void storeCurrentTask(CurrentTaskModel model);

    void removeCurrentTaskModel();

    CurrentTaskModel getCurrentTaskModel();

    void clearPreferences();

    String getParticipatePin();

    void saveParticipatePin(String pin);

    void setEICDocumentMessage(String msg);

    String getEICDocumentMessage();

    /**
     * Some pairs use different verbs for writing and reading: setFirstStageTask goes with
     * isFirstStageTaskComplete, showRetryError with isNeedToShowRetryError, and
     * closeCurrentSession with isCurrentSessionClosed.
     */
    boolean isFirstStageTaskComplete();

    void setFirstStageTask(boolean firstStageTaskComplete);

    boolean isNeedToShowRetryError();

    void showRetryError(boolean value);

    boolean isTrialOnHold();

    void closeCurrentSession(boolean value);

    void setTrialOnHold(boolean isTrialOnHold);

    boolean isCurrentSessionClosed();

    void setTrialOnHoldMessage(String msg);

    void saveTrialCompletionMessage(String msg);

    String getTrialOnHoldMessage();

    String getTrialCompletionMessage();

    boolean isAllowOfflineLogin();

    void setAllowOfflineLogin(boolean value);

    /**
     * setParseSurvey and removeSurveyParse both act on the flag read here.
     */
    boolean isSurveyParsed();

    void setParseSurvey(boolean isParsed);

    void removeSurveyParse();

    String getAddress();

    void saveAddress(String address);

    /**
     * Stage logs are saved and read back only as a whole list, so adding one entry means reading
     * the list, extending it and saving it again.
     */
    void saveStageLogRequest(List<StageLogRequest> stageLogRequestList);

    List<StageLogRequest> getStageLogRequest();

    void saveCrashLog(String message);

    boolean isAPITimezoneChanged();

    void setAPITimezoneChange(boolean value);

    void cancelNextUpdateAPICall(boolean value);

    boolean isNextUpdateAPICancelled();

    void setNeedToCallUpdateAPI(boolean value);

    boolean isNeedToCallUpdateAPI();

    void setTimeoutOffset(long value);

    long getTimeoutOffset();

    void setAutoRefresh(boolean value);

    boolean isAutoRefreshEnable();

    boolean isCheckHotFlashLoginDashboard();

    void setCheckHotFlashLoginDashboard(boolean value);

    boolean isCheckForHotFlashOnFirstSync();

    void setCheckForHotFlashOnFirstSync(boolean value);

    boolean isFingerPrintLoginEnable();

    void saveFingerPrintLogin(boolean value);

    void setHaltOutTime(long value);

    long getHaltOutTime();

    void removeHaltOutTime();

    /**
     * Unlike the other flags, isInHalt has no setter in this contract and sits with the halt-out
     * time methods.
     */
    boolean isInHalt();

    String getParticipantIDNoFormat();

    boolean isDocumentRedirect();

    void setIsDocumentRedirect(boolean value);
}
