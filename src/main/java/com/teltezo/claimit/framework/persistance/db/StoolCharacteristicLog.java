/*
 * A stored stool characteristics entry kept as plain public fields with accessors.
 * StoolCharacteristicLog_Table binds each field to the column of the same name. After an insert,
 * it sets mID from SQLite.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;

/**
 * One stool characteristics entry. mID is the local auto-increment key; autoID is the entry's
 * identifier shared with the server.
 */
public class StoolCharacteristicLog extends BaseRXModel {

    /**
     * Zero until the first insert. The table adapter then copies the SQLite-assigned row id here,
     * and updates, deletes and existence checks all match on it.
     */
    public long mID;
    public long autoID;
    /**
     * Stored as a plain integer column and set through setTaskID or the field, as it has no
     * getter.
     */
    public long taskID;
    /**
     * The initials of who made the entry.
     */
    public String entryBy;
    /**
     * Both DateTime fields are stored as integers through DateTimeConverter, and a null one is
     * written as SQL NULL.
     */
    public DateTime submittedOn;
    public DateTime submittedFor;
    /**
     * The trial day number.
     */
    public int day;
    /**
     * Booleans are written as 1 or 0 and read back from that integer.
     */
    public boolean bowelMovement;
    public boolean imageAttached;
    public String imageURL;
    /**
     * consistency, amount and color are free strings stored as TEXT, and null is bound as SQL
     * NULL.
     */
    public String consistency;
    public String amount;
    public String color;

    public long getAutoID() {
        return autoID;
    }

    public void setAutoID(long autoID) {
        this.autoID = autoID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public String getEntryBy() {
        return entryBy;
    }

    public void setEntryBy(String entryBy) {
        this.entryBy = entryBy;
    }

    public DateTime getSubmittedOn() {
        return submittedOn;
    }

    public void setSubmittedOn(DateTime submittedOn) {
        this.submittedOn = submittedOn;
    }

    public DateTime getSubmittedFor() {
        return submittedFor;
    }

    public void setSubmittedFor(DateTime submittedFor) {
        this.submittedFor = submittedFor;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isBowelMovement() {
        return bowelMovement;
    }

    public void setBowelMovement(boolean bowelMovement) {
        this.bowelMovement = bowelMovement;
    }

    public boolean isImageAttached() {
        return imageAttached;
    }

    public void setImageAttached(boolean imageAttached) {
        this.imageAttached = imageAttached;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getConsistency() {
        return consistency;
    }

    public void setConsistency(String consistency) {
        this.consistency = consistency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
