/*
 * Holds the data for one task within a stage. Public fields carry its identifiers (task, server,
 * stage, group, trial), its timing values (date, start date, reminder time, timeout, timestamp),
 * its state flags and its display text, and getter/setter pairs expose the same fields. It extends
 * DBFlow's RxJava model base class. Two nested enums list the trial types and task types. Only
 * expire, dateTime, taskTitleWithAppointment and taskTitleWithDate are private, so those four can
 * only be reached through their accessors.
 */
package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * No accessor validates, copies or converts anything. A Date or DateTime passed to a setter is the
 * same object the caller still holds, so changing it later also changes this task.
 */
public class StageTask extends BaseRXModel {



    public String path;
    public Date date;
    /**
     * getSTATUS and setSTATUS read and write this field; their names drop the m prefix.
     */
    public  Task.STATUS mSTATUS;
    public String documentContent;
    /**
     * getStartDate and setStartDate expose this field. It is separate from both date, a
     * java.util.Date, and the private dateTime, and setting one does not affect the others.
     */
    public DateTime mStartDate;
    /**
     * This field is private, so code outside the class must use isExpire and setExpire.
     */
    private boolean expire;
    public boolean active;
    public String answer;
    /**
     * approve and requireApproval are independent flags, each with its own accessor pair, and
     * neither setter changes the other.
     */
    public boolean approve;
    public String color;
    public boolean completed;
    public String completionButton;
    public String completionMessage;
    /**
     * This field is private and reached only through getDateTime and setDateTime. It is a
     * different field from mStartDate, even though both are Joda DateTime values.
     */
    private DateTime dateTime;
    public int dependencyGroupID;
    /**
     * The task dependency is a long while the group dependency is an int, matching the types of
     * taskID and groupID.
     */
    public long dependencyTaskID;
    public int groupID;
    public String icon;
    /**
     * The field and its getter share the name isUploaded, which Java allows because fields and
     * methods are in separate namespaces. The setter is named setUploaded.
     */
    public boolean isUploaded;
    public boolean mustComplete;
    public String popups;
    public Date reminderTime;
    public boolean requireApproval;
    public int serverID;
    public String stage;
    /**
     * stageCompleted and stageCompletion are two distinct flags with separate accessor pairs;
     * writing one leaves the other as it was.
     */
    public boolean stageCompleted;
    public boolean stageCompletion;
    public String stageDetails;
    public int stageID;
    public boolean startNextDay;
    public String taskDetails;
    public String taskFields;
    public long taskID;
    public String taskTitle;
    /**
     * Both title variants are private and are stored separately from taskTitle. Their setters only
     * store the given string, and none of them is built from taskTitle in this class.
     */
    private String taskTitleWithAppointment;
    private String taskTitleWithDate;
    public TaskType taskType;
    public boolean timeDependent;
    public long timeout;
    /**
     * This is a primitive long, so it is 0 until it is set, and a missing value cannot be told
     * apart from an actual zero.
     */
    public long timestamp;
    public int trialID;
    public TrialType trialType;

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public String getTaskTitleWithAppointment() {
        return taskTitleWithAppointment;
    }

    public void setTaskTitleWithAppointment(String taskTitleWithAppointment) {
        this.taskTitleWithAppointment = taskTitleWithAppointment;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public String getTaskTitleWithDate() {
        return taskTitleWithDate;
    }

    public void setTaskTitleWithDate(String taskTitleWithDate) {
        this.taskTitleWithDate = taskTitleWithDate;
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

    public boolean isUploaded() {
        return isUploaded;
    }

    /**
     * This setter writes the isUploaded field even though its name drops the "is".
     */
    public void setUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public boolean isStartNextDay() {
        return startNextDay;
    }

    public void setStartNextDay(boolean startNextDay) {
        this.startNextDay = startNextDay;
    }

    public String getDocumentContent() {
        return documentContent;
    }

    public void setDocumentContent(String documentContent) {
        this.documentContent = documentContent;
    }

    public String getPopups() {
        return popups;
    }

    public void setPopups(String popups) {
        this.popups = popups;
    }

    public String getStageDetails() {
        return stageDetails;
    }

    public void setStageDetails(String stageDetails) {
        this.stageDetails = stageDetails;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getTrialID() {
        return trialID;
    }

    public void setTrialID(int trialID) {
        this.trialID = trialID;
    }

    public TrialType getTrialType() {
        return trialType;
    }

    public void setTrialType(TrialType trialType) {
        this.trialType = trialType;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getStageID() {
        return stageID;
    }

    public void setStageID(int stageID) {
        this.stageID = stageID;
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public boolean isMustComplete() {
        return mustComplete;
    }

    public void setMustComplete(boolean mustComplete) {
        this.mustComplete = mustComplete;
    }

    public boolean isTimeDependent() {
        return timeDependent;
    }

    public void setTimeDependent(boolean timeDependent) {
        this.timeDependent = timeDependent;
    }

    public boolean isStageCompletion() {
        return stageCompletion;
    }

    public void setStageCompletion(boolean stageCompletion) {
        this.stageCompletion = stageCompletion;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCompletionMessage() {
        return completionMessage;
    }

    public void setCompletionMessage(String completionMessage) {
        this.completionMessage = completionMessage;
    }

    public String getCompletionButton() {
        return completionButton;
    }

    public void setCompletionButton(String completionButton) {
        this.completionButton = completionButton;
    }

    public long getDependencyTaskID() {
        return dependencyTaskID;
    }

    public void setDependencyTaskID(long dependencyTaskID) {
        this.dependencyTaskID = dependencyTaskID;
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

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(Date reminderTime) {
        this.reminderTime = reminderTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * getSTATUS returns the Task.STATUS value as stored and may be null, because the field has no
     * default.
     */
    public Task.STATUS getSTATUS() {
        return mSTATUS;
    }

    public void setSTATUS(Task.STATUS mSTATUS) {
        this.mSTATUS = mSTATUS;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DateTime getStartDate() {
        return mStartDate;
    }

    /**
     * The parameter name is the same as the field's, so this.mStartDate is needed to assign the
     * field rather than the parameter.
     */
    public void setStartDate(DateTime mStartDate) {
        this.mStartDate = mStartDate;
    }

    public boolean isRequireApproval() {
        return requireApproval;
    }

    public void setRequireApproval(boolean requireApproval) {
        this.requireApproval = requireApproval;
    }

    public boolean isStageCompleted() {
        return stageCompleted;
    }

    public void setStageCompleted(boolean stageCompleted) {
        this.stageCompleted = stageCompleted;
    }

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    /**
     * Enum.valueOf matches these constant names exactly and is case-sensitive: "ECMA" resolves to
     * ECMA, while "ecma" throws IllegalArgumentException.
     */
    public enum TrialType {
        ECMA,
        MIZKAN,
        DANONE_TRIAL,
        DANONE_CHATBOAT
    }

    /**
     * Most constants are lower case with underscores, but Dashboard_message starts with a capital,
     * so valueOf("dashboard_message") throws while valueOf("Dashboard_message") succeeds.
     */
    public enum TaskType {
        document_sign,
        e_diary,
        daily_questionnaire,
        out_of_service,
        display_message,
        image_upload,
        device_task,
        photo_scan,
        medicine_list,
        webview,
        allergy_list,
        payment,
        appointment,
        stool_index_log,
        Dashboard_message,
        schedule_appointment,
        hot_flash,
        stool_characteristics_log,
        formula_consumption_log,
        feed_image_upload,
        crying_diary,
        /**
         * valueOf matches this constant only by this exact spelling.
         */
        defination_only_task,
        feces_testing_cups,
        adverse_event
    }
}
