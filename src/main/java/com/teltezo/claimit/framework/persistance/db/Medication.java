/*
 * Holds one medication entry as a DBFlow RX model. It records the medicine, its dose, unit and
 * times per day, a reason, the start and end dates as text, whether it is still being taken, and
 * the task it belongs to. Migration4 in AppDatabase adds the endDate, currentlyTaking and taskID
 * columns to the existing Medication table, so rows created before that step have NULL in them.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;

public class Medication extends BaseRXModel {

    public DateTime timestamp;
    public String medicineName;
    public String startDate;
    /**
     * Kept as text like startDate; its column comes from Migration4.
     */
    public String endDate;
    public boolean currentlyTaking;
    public String doseName;
    public String unit;
    /**
     * Held as text, not as a number.
     */
    public String timePerDay;
    /**
     * Ties the medication to a task; its column is added by Migration4 as INTEGER.
     */
    public long taskID;
    public String reason;

    /**
     * Leaves every field null, false or 0, ready to be filled through the setters.
     */
    public Medication() {}

    /**
     * Sets all ten fields in declaration order.
     */
    public Medication(DateTime timestamp, String medicineName, String startDate, String endDate, boolean currentlyTaking, String doseName, String unit, String timePerDay, long taskID, String reason) {
        this.timestamp = timestamp;
        this.medicineName = medicineName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.currentlyTaking = currentlyTaking;
        this.doseName = doseName;
        this.unit = unit;
        this.timePerDay = timePerDay;
        this.taskID = taskID;
        this.reason = reason;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isCurrentlyTaking() {
        return currentlyTaking;
    }

    public void setCurrentlyTaking(boolean currentlyTaking) {
        this.currentlyTaking = currentlyTaking;
    }

    public String getDoseName() {
        return doseName;
    }

    public void setDoseName(String doseName) {
        this.doseName = doseName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTimePerDay() {
        return timePerDay;
    }

    public void setTimePerDay(String timePerDay) {
        this.timePerDay = timePerDay;
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
