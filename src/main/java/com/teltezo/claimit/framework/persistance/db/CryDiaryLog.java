/*
 * Plain data holder for a crying diary entry. CryDiaryLog_Table reads and writes its public fields
 * directly when binding statements and loading cursors, and the getters and setters only pass
 * values through. mID stays 0 until the table adapter stores the row and copies the new key back,
 * and the adapter's exists treats 0 as never stored.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * One crying diary entry. mID is the local auto-increment key; autoID is the entry's identifier
 * shared with the server.
 */
public class CryDiaryLog extends BaseRXModel {

    /**
     * Left at 0 by both constructors; only an insert through the table adapter sets it.
     */
    public long mID;
    public long autoID;
    public long taskID;
    /**
     * The day the crying was on.
     */
    public LocalDate date;
    /**
     * The full constructor does not set it, so it stays 0 unless setDay is called; it is stored in
     * an INTEGER column.
     */
    public int day;
    public String startTime;
    public String endTime;
    public String state;
    /**
     * The duration group the participant picked.
     */
    public String timeDuration;
    public String initials;
    /**
     * Stored through a converter as a number; when null it is written as SQL NULL.
     */
    public DateTime submittedAt;

    public CryDiaryLog() {
    }

    /**
     * Takes every field except mID and day, so a new entry starts with mID 0 and day 0.
     */
    public CryDiaryLog(long autoID, long taskID, DateTime submittedAt, LocalDate date, String state,
                       String timeDuration, String startTime, String endTime, String initials) {
        this.autoID = autoID;
        this.taskID = taskID;
        this.submittedAt = submittedAt;
        this.date = date;
        this.state = state;
        this.timeDuration = timeDuration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.initials = initials;
    }

    public long getAutoID() {
        return autoID;
    }

    public void setAutoID(long autoID) {
        this.autoID = autoID;
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public DateTime getSubmittedAt() {
        return submittedAt;
    }

    public void setSubmittedAt(DateTime submittedAt) {
        this.submittedAt = submittedAt;
    }
}
