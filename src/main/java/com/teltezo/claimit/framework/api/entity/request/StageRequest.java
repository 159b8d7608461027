/*
 * A write-only record of one stage's state. There are no getters or constructor arguments, so
 * callers fill it through the setters, and Gson reads the fields directly when it serializes the
 * upload.
 */
package com.teltezo.claimit.framework.api.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * A stage's state as uploaded to the server with the sync data.
 */
public class StageRequest {

    private int stageID;

    private String stageName;

    private String stageDetails;

    private long endTime;

    private boolean active;

    private String startDate;

    /**
     * Only this field is given a snake_case key. The others go out under their Java field names
     * with Gson's default naming.
     */
    @SerializedName("completed_date")
    private String completedDate;

    public void setStageID(int stageID) {
        this.stageID = stageID;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStageDetails(String stageDetails) {
        this.stageDetails = stageDetails;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }
}
