/*
 * Holds one task's detail settings from JSON: an English title, an email prompt and its text, a
 * signature flag, backend-related options, an appointment object read from appointmentDetails, and
 * a page count. details is the only field whose key differs from its own name; the rest bind by
 * name. The getters and setters copy values in and out with no checks.
 */
package com.teltezo.claimit.framework.api.entity.stagetask;

import com.google.gson.annotations.SerializedName;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;

public class TaskDetails {

    @SerializedName("taskTitleEng")
    private String taskTitleEng;
    private boolean promptForEmail;
    private String promptText;
    private boolean takeSignature;
    /**
     * Its getter is named getBackendOnly rather than isBackendOnly, unlike the other boolean
     * getters here, so callers must use that name.
     */
    private boolean backendOnly;
    private boolean showIfApproved;
    /**
     * A long ID that reads 0 when the key is missing, so a stored 0 looks the same as an absent
     * value.
     */
    private long backendDependencyTask;

    /**
     * Date Picker Task
     */
    @SerializedName("appointmentDetails")
    private AppointmentDetails details;

    /**
     * pageCount is 0 when absent, and no range is checked, so a negative value passes through
     * unchanged.
     */
    private int pageCount;


    public AppointmentDetails getDetails() {
        return details;
    }

    public boolean getBackendOnly() {
        return backendOnly;
    }

    public void setBackendOnly(boolean backendOnly) {
        this.backendOnly = backendOnly;
    }

    public void setDetails(AppointmentDetails details) {
        this.details = details;
    }

    public boolean isShowIfApproved() {
        return showIfApproved;
    }

    public void setShowIfApproved(boolean showIfApproved) {
        this.showIfApproved = showIfApproved;
    }

    public long getBackendDependencyTask() {
        return backendDependencyTask;
    }

    public void setBackendDependencyTask(long backendDependencyTask) {
        this.backendDependencyTask = backendDependencyTask;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isPromptForEmail() {
        return promptForEmail;
    }

    public void setPromptForEmail(boolean promptForEmail) {
        this.promptForEmail = promptForEmail;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public boolean isTakeSignature() {
        return takeSignature;
    }

    public void setTakeSignature(boolean takeSignature) {
        this.takeSignature = takeSignature;
    }

    public String getTaskTitleEng() {
        return taskTitleEng;
    }

    public void setTaskTitleEng(String taskTitleEng) {
        this.taskTitleEng = taskTitleEng;
    }

}
