/*
 * Holds one out-of-service period as a plain model whose public fields OutOfService_Table reads
 * and writes directly; the setters and getters only assign or return those fields, with no checks.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * A period a device was out of service on a day, keyed on the time it was recorded.
 */
public class OutOfService extends BaseRXModel {

    /**
     * timestamp is the row key in OutOfService_Table, so two periods with an equal timestamp
     * cannot both be stored.
     */
    public DateTime timestamp;
    public LocalDate date;
    public long taskID;
    public String startTime;
    public String endTime;

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
