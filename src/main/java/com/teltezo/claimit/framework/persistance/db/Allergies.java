/*
 * Holds one allergy or diagnosis entry for a task as a DBFlow RX model. Allergies_Table maps it to
 * the `Allergies` table: it creates instances with the no-arg constructor and fills them through
 * the setters when loading rows. The timestamp is the table's only primary key, so it identifies
 * the row for updates, deletes and exists checks.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;

public class Allergies extends BaseRXModel {

    public DateTime timestamp;
    /**
     * Stored in the `DiagnosisName` column, not in a column of the same name.
     */
    public String medicineName;
    public String startDate;
    public boolean diagnosisResolved;
    public String comment;
    /**
     * Left at 0 when the row's taskID column is missing or NULL.
     */
    public long taskID;

    public Allergies() {}

    public Allergies(DateTime timestamp, String medicineName, String startDate,
                     boolean diagnosisResolved, String comment, long taskID) {
        this.timestamp = timestamp;
        this.medicineName = medicineName;
        this.startDate = startDate;
        this.diagnosisResolved = diagnosisResolved;
        this.comment = comment;
        this.taskID = taskID;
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

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public boolean isDiagnosisResolved() {
        return diagnosisResolved;
    }

    public void setDiagnosisResolved(boolean diagnosisResolved) {
        this.diagnosisResolved = diagnosisResolved;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
