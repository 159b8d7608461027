package com.teltezo.claimit.framework.api.entity;

import org.joda.time.DateTime;

/**
 * Identifies one occurrence of a task (task id and the occurrence's timestamp) that is being
 * uploaded, so it can be flagged as uploaded once the server accepts it.
 */
public class TaskHolder {

    private final long taskID;

    private final DateTime timestamp;

    public TaskHolder(long taskID, DateTime timestamp) {
        this.taskID = taskID;
        this.timestamp = timestamp;
    }

    public long getTaskID() {
        return taskID;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }
}
