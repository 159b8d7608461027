/*
 * Carries one row of the FeedImageLog table in public fields that the table adapter reads and
 * writes directly, while the accessors give other code the same values. Saving or deleting through
 * the BaseRXModel base class routes the call to that adapter.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;

/**
 * One uploaded feed image. mID is the local auto-increment key; autoID is the entry's identifier
 * shared with the server.
 */
public class FeedImageLog extends BaseRXModel {

    /**
     * Stays 0 until the row is inserted; the adapter then writes the generated key here.
     */
    public long mID;
    public long autoID;
    public long taskID;
    public String entryBy;
    public String imgUrl;
    public DateTime submittedAt;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public DateTime getSubmittedAt() {
        return submittedAt;
    }

    public void setSubmittedAt(DateTime submittedAt) {
        this.submittedAt = submittedAt;
    }
}
