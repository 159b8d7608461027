package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;

/**
 * A value the participant gave that other tasks refer to by its variable name (for example a
 * start time relative to an answer). Rows are keyed on an auto-increment id.
 */
public class DynamicTags extends BaseRXModel {

    public long id;
    public String dynamicVariable;
    public String value;
    public long taskID;
    public long questionID;
    public DateTime timestamp;

    public String getDynamicVariable() {
        return dynamicVariable;
    }

    public void setDynamicVariable(String dynamicVariable) {
        this.dynamicVariable = dynamicVariable;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public long getQuestionID() {
        return questionID;
    }

    public void setQuestionID(long questionID) {
        this.questionID = questionID;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }
}
