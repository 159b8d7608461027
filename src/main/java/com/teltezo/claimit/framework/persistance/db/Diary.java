/*
 * Plain data holder for one e-diary entry whose public fields Diary_Table binds and loads
 * directly. timestamp is the table's primary key, and the database does not fill it in, so it has
 * to be set before the entry is saved.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * One e-diary entry, keyed on the time it was written.
 */
public class Diary extends BaseRXModel {

    /**
     * Two entries with the same timestamp share a key, so inserting the second one is ignored
     * under the table's insert rule.
     */
    public DateTime timestamp;
    /**
     * The day the entry is for.
     */
    public LocalDate date;
    /**
     * Primitive, so it defaults to 0 and is stored as 0 when never set.
     */
    public long taskID;
    public String text;
    public String issue;
    public String startTime;
    public String endTime;
    public String answerOne;
    public String answerTwo;

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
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

    public String getAnswerOne() {
        return answerOne;
    }

    public void setAnswerOne(String answerOne) {
        this.answerOne = answerOne;
    }

    public String getAnswerTwo() {
        return answerTwo;
    }

    public void setAnswerTwo(String answerTwo) {
        this.answerTwo = answerTwo;
    }
}
