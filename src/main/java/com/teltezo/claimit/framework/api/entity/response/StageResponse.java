package com.teltezo.claimit.framework.api.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * A stage as the sync reply describes it. active is 1 for the stage the participant is in;
 * start and completed dates are "yyyy-MM-dd HH:mm:ss" text, empty when not set; endTime is the
 * end of a fixed-time stage.
 */
public class StageResponse {

    @SerializedName("stage_id")
    private int stageID;

    private String name;

    private int active;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("completed_date")
    private String completedDate;

    public int getStageID() {
        return stageID;
    }

    public String getName() {
        return name;
    }

    public int getActive() {
        return active;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCompletedDate() {
        return completedDate;
    }
}
