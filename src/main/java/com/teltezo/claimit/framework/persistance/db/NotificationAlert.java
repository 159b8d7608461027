/*
 * Holds one queued alert row as public fields that NotificationAlert_Table reads and writes
 * directly; the accessors pass values through without checks. It declares no constructor, so
 * DBFlow builds it with the implicit no-argument one, and every field starts as null, 0 or false.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * A queued task alert: at most one per task and task date. Rows are keyed on an auto-increment
 * id.
 */
public class NotificationAlert extends BaseRXModel {

    /**
     * Stays 0 until an insert, when the adapter sets the id that SQLite generated; exists treats 0
     * as not stored.
     */
    public long id;
    /**
     * The Timestamp of the Task the alert is for.
     */
    public DateTime timestamp;
    /**
     * Stored as TEXT through LocalDateConverter, while the DateTime fields go to INTEGER columns
     * through DateTimeConverter.
     */
    public LocalDate taskDate;
    public long taskID;
    public String alertMessage;
    public DateTime startTime;
    public DateTime endTime;
    /**
     * When the alert fires.
     */
    public DateTime alertTime;
    /**
     * Free text that is stored as is, like notificationType and timeRelativeTo.
     */
    public String scope;
    public String notificationType;
    public String timeRelativeTo;
    /**
     * True once the alert has been shown.
     */
    public boolean showAlertState;

    /**
     * Only a setter is declared, so reads go through the public field.
     */
    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public LocalDate getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(LocalDate taskDate) {
        this.taskDate = taskDate;
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public DateTime getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(DateTime alertTime) {
        this.alertTime = alertTime;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setTimeRelativeTo(String timeRelativeTo) {
        this.timeRelativeTo = timeRelativeTo;
    }

    public boolean isShowAlertState() {
        return showAlertState;
    }

    public void setShowAlertState(boolean showAlertState) {
        this.showAlertState = showAlertState;
    }
}
