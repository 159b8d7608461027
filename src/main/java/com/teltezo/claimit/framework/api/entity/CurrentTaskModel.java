package com.teltezo.claimit.framework.api.entity;

/**
 * The stage the participant is in now, kept in the settings as JSON: its id, whether it is bound
 * to a time window, and that window's start and end (epoch milliseconds).
 */
public class CurrentTaskModel {

    private int stageID;

    private boolean timeDependent;

    private long startTime;

    private long endTime;

    public CurrentTaskModel(int stageID, boolean timeDependent, long startTime, long endTime) {
        this.stageID = stageID;
        this.timeDependent = timeDependent;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getStageID() {
        return stageID;
    }

    public boolean isTimeDependent() {
        return timeDependent;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
