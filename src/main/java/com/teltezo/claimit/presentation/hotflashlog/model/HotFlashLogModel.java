/*
 * Mutable bean filled through its setters and read back through its getters. It checks nothing
 * itself, so its label, completion and expiry values are only what callers store in it.
 */
package com.teltezo.claimit.presentation.hotflashlog.model;

import java.util.List;

/**
 * In-memory form of one hot flash log (a HotFlashLog row with its entries parsed). Times are
 * "yyyy-MM-dd HH:mm:ss" text.
 */
public class HotFlashLogModel {

    private long taskID;
    /**
     * Identifies the log within its task; the presenter's discard and expiry calls take it
     * together with the task id.
     */
    private int logID;
    /**
     * 1 for the first log of the task, 2 once a log has been completed.
     */
    private int label;
    /**
     * Start of the log, in the same text format as the other times.
     */
    private String logDate;
    private String lastLogTime;
    /**
     * Set together with completedDate by whoever finishes the log; the bean does not link the two.
     */
    private boolean completed;
    private String completedDate;
    private boolean expired;
    private String expiredDate;
    /**
     * Null until setLogEntries is called; the setter stores the list as given rather than copying
     * it.
     */
    private List<HotFlashLogEntry> logEntries;

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public int getLogID() {
        return logID;
    }

    public void setLogID(int logID) {
        this.logID = logID;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getLastLogTime() {
        return lastLogTime;
    }

    public void setLastLogTime(String lastLogTime) {
        this.lastLogTime = lastLogTime;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public List<HotFlashLogEntry> getLogEntries() {
        return logEntries;
    }

    public void setLogEntries(List<HotFlashLogEntry> logEntries) {
        this.logEntries = logEntries;
    }
}
