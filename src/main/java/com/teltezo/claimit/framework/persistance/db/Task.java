/*
 * Holds one task occurrence as public fields, persisted through DBFlow's BaseRXModel, with getters
 * and setters. The full constructor fills the schedule, counts, alert, dependency, window and
 * status. The other fields keep Java defaults of null, 0 or false until their setters run. Several
 * key and flag fields lack a getter or a setter, so those are read or written through the public
 * field.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * One scheduled occurrence of a time-dependent task: the task's window on one day, how often it
 * has been submitted there, and its alert. A row is keyed on its creation Timestamp together with
 * taskID.
 */
public class Task extends BaseRXModel {

    /**
     * Where the occurrence stands: CURRENT when scheduled, SUBMITTED once done here, UPLOADED once
     * the server has it. Stored by name.
     */
    public enum STATUS {
        /**
         * Since rows hold the constant's name, renaming a constant leaves rows saved under the old
         * name matching no constant; reordering them does not matter.
         */
        CURRENT,
        SUBMITTED,
        UPLOADED
    }

    /**
     * Together with taskID it identifies the row, so changing either after a save makes later
     * saves address a different row.
     */
    public DateTime timestamp;
    /**
     * The day the occurrence belongs to.
     */
    public LocalDate date;
    public long taskID;
    /**
     * Submissions needed to complete the occurrence.
     */
    public int maxOccurrence;
    public int actualOccurrence;
    /**
     * Set directly, not computed from actualOccurrence and maxOccurrence.
     */
    public boolean completed;
    /**
     * Seconds after the window start at which the alert fires.
     */
    public long alertTime;
    public String alertMsg;
    public boolean showAlert;
    /**
     * True once the alert for this occurrence has been shown.
     */
    public boolean showAlertState;
    public long dependencyScheduledTask;
    public boolean showOnDependencyComplete;
    public DateTime activeStartTime;
    public DateTime activeEndTime;
    /**
     * Not derived from completed, expired or isUploaded; each of these is set on its own through
     * its setter.
     */
    public STATUS status;
    /**
     * When the occurrence was last submitted, expired or updated from the server.
     */
    public DateTime updateTime;
    /**
     * The task's details JSON (a TimeTaskDetails).
     */
    public String timeTaskDetails;
    /**
     * groupID and dependencyGroupID are not constructor parameters and stay 0 until set.
     */
    public int groupID;
    public int dependencyGroupID;
    /**
     * expired and active likewise start as false.
     */
    public boolean expired;
    public boolean active;
    /**
     * Defaults to 0 until setServerID, and is an int, unlike the long taskID.
     */
    public int serverID;
    /**
     * Its accessors are isUploaded() and setUploaded(boolean).
     */
    public boolean isUploaded;

    public Task() {
    }

    /**
     * Takes every field except updateTime, timeTaskDetails, groupID, dependencyGroupID, expired,
     * active, serverID and isUploaded. showAlertState is stored as given, so passing true marks
     * the alert as already shown.
     */
    public Task(DateTime timestamp, LocalDate date, long taskID, int maxOccurrence, int actualOccurrence,
                boolean completed, long alertTime, String alertMsg, boolean showAlert, boolean showAlertState,
                long dependencyScheduledTask, boolean showOnDependencyComplete, DateTime activeStartTime,
                DateTime activeEndTime, STATUS status) {
        this.timestamp = timestamp;
        this.date = date;
        this.taskID = taskID;
        this.maxOccurrence = maxOccurrence;
        this.actualOccurrence = actualOccurrence;
        this.completed = completed;
        this.alertTime = alertTime;
        this.alertMsg = alertMsg;
        this.showAlert = showAlert;
        this.showAlertState = showAlertState;
        this.dependencyScheduledTask = dependencyScheduledTask;
        this.showOnDependencyComplete = showOnDependencyComplete;
        this.activeStartTime = activeStartTime;
        this.activeEndTime = activeEndTime;
        this.status = status;
    }

    /**
     * timestamp and taskID have getters only; to change them, assign the public field.
     */
    public DateTime getTimestamp() {
        return timestamp;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public long getTaskID() {
        return taskID;
    }

    public int getMaxOccurrence() {
        return maxOccurrence;
    }

    public void setMaxOccurrence(int maxOccurrence) {
        this.maxOccurrence = maxOccurrence;
    }

    public int getActualOccurrence() {
        return actualOccurrence;
    }

    public void setActualOccurrence(int actualOccurrence) {
        this.actualOccurrence = actualOccurrence;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }

    /**
     * showAlertState has a setter but no getter, so read the field.
     */
    public void setShowAlertState(boolean showAlertState) {
        this.showAlertState = showAlertState;
    }

    public long getDependencyScheduledTask() {
        return dependencyScheduledTask;
    }

    public void setDependencyScheduledTask(long dependencyScheduledTask) {
        this.dependencyScheduledTask = dependencyScheduledTask;
    }

    public DateTime getActiveStartTime() {
        return activeStartTime;
    }

    public void setActiveStartTime(DateTime activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public DateTime getActiveEndTime() {
        return activeEndTime;
    }

    public void setActiveEndTime(DateTime activeEndTime) {
        this.activeEndTime = activeEndTime;
    }

    /**
     * status likewise has no getter.
     */
    public void setStatus(STATUS status) {
        this.status = status;
    }

    public DateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(DateTime updateTime) {
        this.updateTime = updateTime;
    }

    public String getTimeTaskDetails() {
        return timeTaskDetails;
    }

    /**
     * Stored as given, since nothing in this class parses or checks the JSON.
     */
    public void setTimeTaskDetails(String timeTaskDetails) {
        this.timeTaskDetails = timeTaskDetails;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getDependencyGroupID() {
        return dependencyGroupID;
    }

    public void setDependencyGroupID(int dependencyGroupID) {
        this.dependencyGroupID = dependencyGroupID;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }
}
