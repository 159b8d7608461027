/*
 * Carries one formula feed row in public fields that FormulaConsumptionModel_Table reads and
 * writes directly. The full constructor fills every column except two: mID, which the adapter sets
 * after an insert, and day, which stays 0 until setDay. The adapter uses the no-argument
 * constructor when it loads rows. Quantities and start and end times are kept as the strings
 * given, with no parsing or checks.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * One formula feed entry. mID is the local auto-increment key; autoId is the entry's identifier
 * shared with the server.
 */
public class FormulaConsumptionModel extends BaseRXModel {

    /**
     * 0 until the row is inserted; the adapter's updateAutoIncrement writes the generated key
     * here.
     */
    public long mID;
    public long autoId;
    /**
     * When the entry was submitted.
     */
    public DateTime timestamp;
    public long taskID;
    /**
     * The day of the feed.
     */
    public LocalDate date;
    public String formulaName;
    /**
     * Stored as TEXT just as given; nothing here checks that it is numeric.
     */
    public String providedQuantity;
    public String leftQuantity;
    /**
     * Free-form strings; the adapter writes them to TEXT columns without parsing.
     */
    public String startTime;
    public String endTime;
    public String initials;
    /**
     * Not set by the full constructor; stored in the INTEGER day column.
     */
    public int day;

    public FormulaConsumptionModel() {
    }

    /**
     * Values are stored as passed; the adapter later writes a null DateTime or LocalDate as NULL.
     */
    public FormulaConsumptionModel(long autoId, DateTime timestamp, long taskID, LocalDate date, String formulaName,
                                   String providedQuantity, String leftQuantity, String startTime, String endTime,
                                   String initials) {
        this.autoId = autoId;
        this.timestamp = timestamp;
        this.taskID = taskID;
        this.date = date;
        this.formulaName = formulaName;
        this.providedQuantity = providedQuantity;
        this.leftQuantity = leftQuantity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.initials = initials;
    }

    public long getAutoId() {
        return autoId;
    }

    public void setAutoId(long autoId) {
        this.autoId = autoId;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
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

    public String getFormulaName() {
        return formulaName;
    }

    public void setFormulaName(String formulaName) {
        this.formulaName = formulaName;
    }

    public String getProvidedQuantity() {
        return providedQuantity;
    }

    public void setProvidedQuantity(String providedQuantity) {
        this.providedQuantity = providedQuantity;
    }

    public String getLeftQuantity() {
        return leftQuantity;
    }

    public void setLeftQuantity(String leftQuantity) {
        this.leftQuantity = leftQuantity;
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

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
