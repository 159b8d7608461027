/*
 * Binds a dynamic tag string and its value to a task id and a question id; every field is public
 * and also has a getter and setter, so both access paths reach the same values.
 */
package com.teltezo.claimit.framework.api.entity.request;

public class DynamicTagModel {
    public String dynamicTag;
    public String value;
    public long taskID;

    /**
     * All four values are set here; questionID is declared below the constructor, but as an
     * ordinary field it is already in place when this runs.
     */
    public DynamicTagModel(String dynamicTag, String value, long taskID, long questionID) {
        this.dynamicTag = dynamicTag;
        this.value = value;
        this.taskID = taskID;
        this.questionID = questionID;
    }

    public long questionID;

    public String getDynamicTag() {
        return dynamicTag;
    }

    public void setDynamicTag(String dynamicTag) {
        this.dynamicTag = dynamicTag;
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
}
