/*
 * Carries the state of one task: ids for the task, stage, server, group and dependencies; title,
 * details, dates and an active time window; completion counters and flags; and answers, fields and
 * popups kept as plain strings. Each field has a getter and setter, and SerializedName annotations
 * rename a few keys, such as id for serverID and completed_date for completedDate, while the rest
 * use the field name. Field declarations are interleaved with accessors, so their order does not
 * group related values.
 */
package com.teltezo.claimit.framework.api.entity.request;

import com.google.gson.annotations.SerializedName;

public class TaskRequest {
    /**
     * Local task id as a long, separate from serverID, which is an int read from the id key.
     */
    private long taskID;
    private int stageID;
    private String completionMessage;

    /**
     * The data key id lands here, not in taskID, so code that needs that number must read
     * getServerID.
     */
    @SerializedName("id")
    private int serverID;


    @SerializedName("completed_date")
    private String completedDate;

    private String taskType;
    /**
     * answers, taskFields, popups and taskDetails are plain strings; any structure inside them is
     * left for callers to parse.
     */
    private String answers;
    private String taskFields;

    /**
     * The annotation repeats the field name, so the key is isExpired; the accessors are isExpired
     * and setExpired.
     */
    @SerializedName("isExpired")
    private boolean isExpired;



    /**
     * groupID and dependencyGroupID are ints, while dependencyTaskID is a long.
     */
    @SerializedName("groupID")
    private int groupID;

    @SerializedName("dependencyGroupID")
    private int dependencyGroupID;



    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getDependencyGroupID() {
        return dependencyGroupID;
    }

    public void setDependencyGroupID(int dependencyGroupID) {
        this.dependencyGroupID = dependencyGroupID;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public boolean isApprovalRequired() {
        return approvalRequired;
    }

    public void setApprovalRequired(boolean approvalRequired) {
        this.approvalRequired = approvalRequired;
    }

    /**
     * Declared after its accessors; the key approval_required fills it.
     */
    @SerializedName("approval_required")
    private boolean approvalRequired;

    public String getTaskFields() {
        return taskFields;
    }

    public void setTaskFields(String taskFields) {
        this.taskFields = taskFields;
    }

    public long getDependencyTaskID() {
        return dependencyTaskID;
    }

    public void setDependencyTaskID(long dependencyTaskID) {
        this.dependencyTaskID = dependencyTaskID;
    }

    /**
     * Declared mid-class; it stays zero when the data omits it.
     */
    private long dependencyTaskID;

    private String taskDetails;
    private String popups;
    private String taskTitle;
    private String taskDate;
    private String activeStartTime;

    /**
     * Counts completions as an int, starting at zero.
     */
    private int timesCompleted;


    /**
     * The key completion_button_title fills completeButton, exposed as getCompleteButton.
     */
    @SerializedName("completion_button_title")
    private String completeButton;

    /**
     * Stored as text, like activeStartTime, not as a parsed time.
     */
    private String activeEndTime;
    private boolean active;
    private boolean timeDependent;

    /**
     * These three flags, like active and timeDependent, stay false when the data omits them.
     */
    private boolean completed;
    private boolean mustComplete;
    private boolean stageCompletion;

    public String getTaskDetails() {
        return taskDetails;
    }

    public void setTaskDetails(String taskDetails) {
        this.taskDetails = taskDetails;
    }

    public String getPopups() {
        return popups;
    }

    public void setPopups(String popups) {
        this.popups = popups;
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public int getStageID() {
        return stageID;
    }

    public void setStageID(int stageID) {
        this.stageID = stageID;
    }

    public String getActiveStartTime() {
        return activeStartTime;
    }

    public void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isStageCompletion() {
        return stageCompletion;
    }

    public void setStageCompletion(boolean stageCompletion) {
        this.stageCompletion = stageCompletion;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getActiveEndTime() {
        return activeEndTime;
    }

    public void setActiveEndTime(String activeEndTime) {
        this.activeEndTime = activeEndTime;
    }

    public int getTimesCompleted() {
        return timesCompleted;
    }

    public void setTimesCompleted(int timesCompleted) {
        this.timesCompleted = timesCompleted;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public String getCompletionMessage() {
        return completionMessage;
    }

    public void setCompletionMessage(String completionMessage) {
        this.completionMessage = completionMessage;
    }

    public String getCompleteButton() {
        return completeButton;
    }

    public void setCompleteButton(String completeButton) {
        this.completeButton = completeButton;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isTimeDependent() {
        return timeDependent;
    }

    public void setTimeDependent(boolean timeDependent) {
        this.timeDependent = timeDependent;
    }

    public boolean isMustComplete() {
        return mustComplete;
    }

    public void setMustComplete(boolean mustComplete) {
        this.mustComplete = mustComplete;
    }
}
