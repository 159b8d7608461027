package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;
import com.teltezo.claimit.framework.api.entity.StoolTypeModel;

import org.joda.time.DateTime;

/**
 * One Bristol stool index entry, keyed on an auto-increment id. The chosen type is stored as JSON
 * (title, description, imageURL); model holds it parsed for display and is not stored.
 */
public class BristolStoolLog extends BaseRXModel {

    public long id;
    /**
     * When the entry was submitted; stored in the submitted column.
     */
    public DateTime timestamp;
    /**
     * "yyyy-MM-dd hh:mm a"
     */
    public String bowelMovementDateTime;
    public String bristolType;
    public long taskID;
    private StoolTypeModel model;

    public BristolStoolLog() {
    }

    public BristolStoolLog(DateTime timestamp, String bowelMovementDateTime, String bristolType, long taskID) {
        this.timestamp = timestamp;
        this.bowelMovementDateTime = bowelMovementDateTime;
        this.bristolType = bristolType;
        this.taskID = taskID;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public String getBowelMovementDateTime() {
        return bowelMovementDateTime;
    }

    public void setBowelMovementDateTime(String bowelMovementDateTime) {
        this.bowelMovementDateTime = bowelMovementDateTime;
    }

    public String getBristolType() {
        return bristolType;
    }

    public void setBristolType(String bristolType) {
        this.bristolType = bristolType;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public StoolTypeModel getModel() {
        return model;
    }

    public void setModel(StoolTypeModel model) {
        this.model = model;
    }
}
