/*
 * Holds one task record as Gson reads it from a JSON response, with each field bound to the key
 * named in its @SerializedName annotation rather than to its Java name. Callers read and replace
 * values only through the paired getters and setters, which check and derive nothing, so every
 * rule about the data lives with the code that fills or consumes it. Keys missing from the JSON
 * leave fields at Java defaults: 0 for the numeric IDs and flags, and null for the strings, the
 * enum, the answer list and the nested stage object.
 */
package com.teltezo.claimit.framework.api.entity.response;

import com.google.gson.annotations.SerializedName;
import com.teltezo.claimit.framework.persistance.db.StageTask;

import java.util.List;

public class TaskResponse {

    /**
     * taskID is a long while stageID is an int, so a task ID past the int range still fits. A
     * stage_id outside the int range makes Gson's int read throw during the parse instead of
     * wrapping.
     */
    @SerializedName("task_id")
    private long taskID;
    @SerializedName("stage_id")
    private int stageID;
    @SerializedName("times_completed")
    private int timesCompleted;
    @SerializedName("label")
    private String label;
    @SerializedName("participant_id")
    private String participantID;
    @SerializedName("task_title")
    private String taskTitle;
    /**
     * Gson reads this enum by constant name, so a task_type string that matches no
     * StageTask.TaskType constant leaves the field null rather than failing the parse.
     */
    @SerializedName("task_type")
    private StageTask.TaskType mTaskType;
    /**
     * The two active times and task_date are kept as raw strings, and this class parses no date or
     * time format from them.
     */
    @SerializedName("active_end_time")
    private String activeEndTime;
    @SerializedName("active_start_time")
    private String activeStartTime;
    @SerializedName("task_date")
    private String taskDate;
    /**
     * active, completed, mustComplete, stageCompletion, timeDependent, approvalRequired and
     * approved are ints, not booleans. A missing key reads as 0, and a JSON true or false under
     * one of these keys fails the parse, because Gson reads them as int numbers.
     */
    @SerializedName("active")
    private int active;
    @SerializedName("completed")
    private int completed;
    @SerializedName("must_complete")
    private int mustComplete;
    @SerializedName("stage_completion")
    private int stageCompletion;
    @SerializedName("time_dependent")
    private int timeDependent;
    /**
     * popups, taskDetails and taskFields hold whatever string their key carries, and this class
     * does not decode any structure inside them.
     */
    @SerializedName("popups")
    private String popups;
    @SerializedName("task_details")
    private String taskDetails;
    /**
     * Gson binds this field only to the key exactly as the annotation spells it, so the payload
     * must match it character for character, and renaming the Java field leaves the binding
     * unchanged.
     */
    @SerializedName("task_feidls")
    private String taskFields;
    /**
     * The capital letter in the field name does not affect JSON, since the annotation sets the
     * key.
     */
    @SerializedName("completion_button_title")
    private String CompletionButtonTitle;
    @SerializedName("completion_message")
    private String completionMessage;
    @SerializedName("approval_required")
    private int approvalRequired;
    @SerializedName("approved")
    private int approved;
    /**
     * Null, not an empty list, when the answers key is absent.
     */
    @SerializedName("answers")
    private List<Answer> answer;


    /**
     * Without an annotation, Gson's default naming binds this int to a key literally named id. It
     * is separate from taskID, which is a long.
     */
    private int id;

    /**
     * This key is camelCase, unlike the snake_case keys above, so the payload must spell it
     * exactly that way.
     */
    @SerializedName("stageDetails")
    private StageResponse stageDetails;

    /**
     * Extra fields in Task Response, if these fields exist in JSON response of API then serialise them
     * Add getter and setter methods for these extra fields.
     */
    @SerializedName("group_id")
    private int groupID;
    @SerializedName("dependency_group_id")
    private int dependencyGroupID;
    /**
     * dependencyTaskID is a long like taskID, and dependencyGroupID is an int like groupID, so a
     * task or group ID can be copied into its dependency field without narrowing.
     */
    @SerializedName("dependency_task_id")
    private long dependencyTaskID;
    @SerializedName("is_expired")
    private int isExpired;
    @SerializedName("completed_date")
    private String completedDate;
    /**
     * isRejected is a String, unlike the int flags, so it is null rather than 0 when absent.
     * Gson's string reader also accepts a JSON number or boolean here and stores it as text.
     */
    @SerializedName("is_rejected")
    private String isRejected;


    public String getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public String getIsRejected() {
        return isRejected;
    }

    public void setIsRejected(String isRejected) {
        this.isRejected = isRejected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public long getDependencyTaskID() {
        return dependencyTaskID;
    }

    public void setDependencyTaskID(long dependencyTaskID) {
        this.dependencyTaskID = dependencyTaskID;
    }

    public int getStageID() {
        return stageID;
    }

    public void setStageID(int stageID) {
        this.stageID = stageID;
    }

    public int getTimesCompleted() {
        return timesCompleted;
    }

    public void setTimesCompleted(int timesCompleted) {
        this.timesCompleted = timesCompleted;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public String getParticipantID() {
        return participantID;
    }

    public void setParticipantID(String participantID) {
        this.participantID = participantID;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    /**
     * The accessors drop the m prefix of the mTaskType field.
     */
    public StageTask.TaskType getTaskType() {
        return mTaskType;
    }

    public void setTaskType(StageTask.TaskType mTaskType) {
        this.mTaskType = mTaskType;
    }

    public String getActiveEndTime() {
        return activeEndTime;
    }

    public void setActiveEndTime(String activeEndTime) {
        this.activeEndTime = activeEndTime;
    }

    public String getActiveStartTime() {
        return activeStartTime;
    }

    public void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getMustComplete() {
        return mustComplete;
    }

    public void setMustComplete(int mustComplete) {
        this.mustComplete = mustComplete;
    }

    public int getStageCompletion() {
        return stageCompletion;
    }

    public void setStageCompletion(int stageCompletion) {
        this.stageCompletion = stageCompletion;
    }

    public int getTimeDependent() {
        return timeDependent;
    }

    public void setTimeDependent(int timeDependent) {
        this.timeDependent = timeDependent;
    }

    public String getPopups() {
        return popups;
    }

    public void setPopups(String popups) {
        this.popups = popups;
    }

    public String getTaskDetails() {
        return taskDetails;
    }

    public void setTaskDetails(String taskDetails) {
        this.taskDetails = taskDetails;
    }

    public String getTaskFields() {
        return taskFields;
    }

    public void setTaskFields(String taskFields) {
        this.taskFields = taskFields;
    }

    public String getCompletionButtonTitle() {
        return CompletionButtonTitle;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment writes the field without needing this.
     */
    public void setCompletionButtonTitle(String completionButtonTitle) {
        CompletionButtonTitle = completionButtonTitle;
    }

    public String getCompletionMessage() {
        return completionMessage;
    }

    public void setCompletionMessage(String completionMessage) {
        this.completionMessage = completionMessage;
    }

    public int getApprovalRequired() {
        return approvalRequired;
    }

    public void setApprovalRequired(int approvalRequired) {
        this.approvalRequired = approvalRequired;
    }

    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<Answer> getAnswer() {
        return answer;
    }

    public void setAnswer(List<Answer> answer) {
        this.answer = answer;
    }

    public StageResponse getStageDetails() {
        return stageDetails;
    }

    public void setStageDetails(StageResponse stageDetails) {
        this.stageDetails = stageDetails;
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

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

}
