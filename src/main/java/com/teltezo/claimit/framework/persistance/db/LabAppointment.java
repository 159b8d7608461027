/*
 * Carries one lab appointment row as public fields that LabAppointment_Table reads and writes
 * directly; the getters and setters pass values through without checks. DBFlow builds it with the
 * no-argument constructor when loading rows.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;

/**
 * The lab appointment booked for an appointment task, keyed on taskID. appointmentDetails holds
 * the appointment as JSON; appointmentData is that JSON parsed for display and is not stored.
 */
public class LabAppointment extends BaseRXModel {

    /**
     * This is the primary key, so there is one row per task, and inserting a taskID that is
     * already stored is ignored; it must be set before saving.
     */
    public long taskID;
    /**
     * The JSON is kept as raw text, and nothing here parses it into appointmentData.
     */
    public String appointmentDetails;
    /**
     * "yyyy-MM-dd HH:mm" in the location's time zone.
     */
    public String appointmentDateTime;
    /**
     * The device calendar event of the appointment, 0 when none was added.
     */
    public long calendarID;
    /**
     * Saved as 1 or 0.
     */
    public boolean requisitionFormAvailable;
    public String requisitionFormURL;
    /**
     * The downloaded requisition PDF.
     */
    public String requisitionFormPath;
    /**
     * "created" or "confirmed".
     */
    public String status;
    public String confirmDate;
    public String questConfirmationID;
    /**
     * After a row is loaded this field is null until setAppointmentData is called.
     */
    private AppointmentData appointmentData;

    /**
     * The adapter's newInstance calls this before loadFromCursor fills the fields.
     */
    public LabAppointment() {
    }

    /**
     * Fields that are not passed, including status, the requisition URL and path, and both
     * confirmation fields, stay null until their setters run.
     */
    public LabAppointment(long taskID, String appointmentDetails, String appointmentDateTime, long calendarID,
                          boolean requisitionFormAvailable) {
        this.taskID = taskID;
        this.appointmentDetails = appointmentDetails;
        this.appointmentDateTime = appointmentDateTime;
        this.calendarID = calendarID;
        this.requisitionFormAvailable = requisitionFormAvailable;
    }

    public String getAppointmentDetails() {
        return appointmentDetails;
    }

    public void setAppointmentDetails(String appointmentDetails) {
        this.appointmentDetails = appointmentDetails;
    }

    public String getAppointmentDateTime() {
        return appointmentDateTime;
    }

    public void setAppointmentDateTime(String appointmentDateTime) {
        this.appointmentDateTime = appointmentDateTime;
    }

    public long getCalendarID() {
        return calendarID;
    }

    public void setCalendarID(long calendarID) {
        this.calendarID = calendarID;
    }

    public boolean isRequisitionFormAvailable() {
        return requisitionFormAvailable;
    }

    public void setRequisitionFormAvailable(boolean requisitionFormAvailable) {
        this.requisitionFormAvailable = requisitionFormAvailable;
    }

    public String getRequisitionFormURL() {
        return requisitionFormURL;
    }

    public void setRequisitionFormURL(String requisitionFormURL) {
        this.requisitionFormURL = requisitionFormURL;
    }

    public String getRequisitionFormPath() {
        return requisitionFormPath;
    }

    public void setRequisitionFormPath(String requisitionFormPath) {
        this.requisitionFormPath = requisitionFormPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public void setQuestConfirmationID(String questConfirmationID) {
        this.questConfirmationID = questConfirmationID;
    }

    public AppointmentData getAppointmentData() {
        return appointmentData;
    }

    /**
     * Only the in-memory object changes; appointmentDetails is not updated to match.
     */
    public void setAppointmentData(AppointmentData appointmentData) {
        this.appointmentData = appointmentData;
    }
}
