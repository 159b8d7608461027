/*
 * Carries one hot flash log row in public fields that HotFlashLog_Table reads and writes directly,
 * with getters and setters over the same fields. The full constructor fills every column except
 * two: id, which the adapter sets after an insert, and expiredDate, which stays null until
 * setExpiredDate. Dates and times are kept as plain strings, and the state flags as booleans that
 * the adapter stores as 1 or 0.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

/**
 * One hot flash log of a task: a numbered log (logID) for a log date, holding its entries as
 * JSON. A log ends completed, expired or discarded. Rows are keyed on an auto-increment id.
 */
public class HotFlashLog extends BaseRXModel {

    /**
     * 0 until the row is inserted; the adapter's updateAutoIncrement then stores the generated key
     * here, and later updates and deletes use it.
     */
    public long id;
    /**
     * Distinct from id: it is stored in its own INTEGER column and is never used as the table key.
     */
    public int logID;
    public long taskID;
    /**
     * The log's entries as a JSON array, "" when there are none.
     */
    public String entries;
    /**
     * These flags are independent booleans; nothing here stops more than one of them being set.
     */
    public boolean completed;
    public boolean expired;
    public boolean discarded;
    /**
     * Free-form strings stored as TEXT; no format is enforced here.
     */
    public String completedDate;
    public String expiredDate;
    public String lastLogTime;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public String logDate;
    /**
     * 1 while no log of the task has been completed, 2 after.
     */
    public int label;

    public HotFlashLog() {
    }

    /**
     * Values are stored as passed; the adapter later writes a null string as NULL.
     */
    public HotFlashLog(int logID, long taskID, String entries, boolean completed, boolean expired,
                       boolean discarded, String completedDate, String lastLogTime, String logDate, int label) {
        this.logID = logID;
        this.taskID = taskID;
        this.entries = entries;
        this.completed = completed;
        this.expired = expired;
        this.discarded = discarded;
        this.completedDate = completedDate;
        this.lastLogTime = lastLogTime;
        this.logDate = logDate;
        this.label = label;
    }

    public int getLogID() {
        return logID;
    }

    public void setLogID(int logID) {
        this.logID = logID;
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public String getEntries() {
        return entries;
    }

    public void setEntries(String entries) {
        this.entries = entries;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isDiscarded() {
        return discarded;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getLastLogTime() {
        return lastLogTime;
    }

    public void setLastLogTime(String lastLogTime) {
        this.lastLogTime = lastLogTime;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }
}
