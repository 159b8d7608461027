/*
 * Holds one stage's settings as read from JSON: its English name, a completion message, two
 * notification lists, completion task IDs, and timing and highlight flags. The @SerializedName
 * keys here equal their field names, so they bind the same keys that Gson's default naming gives
 * the unannotated fields. Nothing is computed: each getter returns its stored value and each
 * setter replaces it.
 */
package com.teltezo.claimit.framework.api.entity.stagetask;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StageDetails {

    @SerializedName("stageNameEng")
    private String stageNameEng;

    @SerializedName("completionMessage")
    private String completionMessage;

    @SerializedName("notificationList")
    private List<NotificationModel> notificationModelList;

    /**
     * Kept apart from notificationList, and this class neither merges the two lists nor prefers
     * one over the other. Each list is null when its key is missing.
     */
    @SerializedName("notificationListAndroid")
    private List<NotificationModel> notificationModelListAndroid;

    /**
     * stageCompletionTask holds one long ID and stageCompletionTasks holds a list of them. Nothing
     * here keeps the two in step; the single ID reads 0 and the list reads null when absent.
     */
    private long stageCompletionTask;

    private List<Long> stageCompletionTasks;

    private boolean forceStartNextDay;

    public boolean isForceStartNextDay() {
        return forceStartNextDay;
    }

    public void setForceStartNextDay(boolean forceStartNextDay) {
        this.forceStartNextDay = forceStartNextDay;
    }

    public String getCompletionMessage() {
        return completionMessage;
    }

    public void setCompletionMessage(String completionMessage) {
        this.completionMessage = completionMessage;
    }

    public List<Long> getStageCompletionTasks() {
        return stageCompletionTasks;
    }

    public void setStageCompletionTasks(List<Long> stageCompletionTasks) {
        this.stageCompletionTasks = stageCompletionTasks;
    }

    /**
     * fixedTime, endTime, highlight and highlightColor are declared after some accessors, but they
     * are ordinary fields, and Gson binds them by name whatever their position.
     */
    private boolean fixedTime;

    /**
     * endTime is a long that defaults to 0, and this class gives it no unit.
     */
    private long endTime;

    private boolean highlight;
    /**
     * highlightColor is a boolean, not a color value, so the JSON must give true or false for it.
     */
    private boolean highlightColor;

    public boolean isFixedTime() {
        return fixedTime;
    }

    public void setFixedTime(boolean fixedTime) {
        this.fixedTime = fixedTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public boolean isHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(boolean highlightColor) {
        this.highlightColor = highlightColor;
    }

    public long getStageCompletionTask() {
        return stageCompletionTask;
    }

    public void setStageCompletionTask(long stageCompletionTask) {
        this.stageCompletionTask = stageCompletionTask;
    }

    public List<NotificationModel> getNotificationModelList() {
        return notificationModelList;
    }

    public void setNotificationModelList(List<NotificationModel> notificationModelList) {
        this.notificationModelList = notificationModelList;
    }

    public List<NotificationModel> getNotificationModelListAndroid() {
        return notificationModelListAndroid;
    }

    public void setNotificationModelListAndroid(List<NotificationModel> notificationModelListAndroid) {
        this.notificationModelListAndroid = notificationModelListAndroid;
    }

    public String getStageNameEng() {
        return stageNameEng;
    }

    public void setStageNameEng(String stageNameEng) {
        this.stageNameEng = stageNameEng;
    }
}
