/*
 * Holds one sync reply as Gson fills it: a data version number, lists of stage and task entries,
 * help-desk and variable text, an on-hold flag with its message, and a dynamic_variables String.
 * The accessors only read and write fields.
 */
package com.teltezo.claimit.framework.api.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncResponse {
    /**
     * 0 when the key is absent, the same as a real version 0.
     */
    private int currentDataVersion;
    @SerializedName("stages")
    private List<StageResponse> mStageRequestList;
    @SerializedName("tasks")
    private List<TaskResponse> mTaskRequestList;
    private String helpDesk;
    private String variableData;
    @SerializedName("on_hold")
    private boolean onHold;
    @SerializedName("on_hold_message")
    private String onHoldMessage;
    @SerializedName("dynamic_variables")
    private String dynamicTags;

    public String getDynamicTags() {
        return dynamicTags;
    }

    public void setDynamicTags(String dynamicTags) {
        this.dynamicTags = dynamicTags;
    }

    public String getOnHoldMessage() {
        return onHoldMessage;
    }

    public void setOnHoldMessage(String onHoldMessage) {
        this.onHoldMessage = onHoldMessage;
    }

    public boolean isOnHold() {
        return onHold;
    }

    public void setOnHold(boolean onHold) {
        this.onHold = onHold;
    }

    public int getCurrentDataVersion() {
        return currentDataVersion;
    }

    public void setCurrentDataVersion(int currentDataVersion) {
        this.currentDataVersion = currentDataVersion;
    }

    public List<StageResponse> getStageRequestList() {
        return mStageRequestList;
    }

    public void setStageRequestList(List<StageResponse> stageRequestList) {
        this.mStageRequestList = stageRequestList;
    }

    public List<TaskResponse> getTaskRequestList() {
        return mTaskRequestList;
    }

    public void setTaskRequestList(List<TaskResponse> taskRequestList) {
        this.mTaskRequestList = taskRequestList;
    }

    public String getHelpDesk() {
        return helpDesk;
    }

    public void setHelpDesk(String helpDesk) {
        this.helpDesk = helpDesk;
    }

    public String getVariableData() {
        return variableData;
    }

    public void setVariableData(String variableData) {
        this.variableData = variableData;
    }
}
