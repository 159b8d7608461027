package com.teltezo.claimit.framework.api.entity.stagetask;

import com.google.gson.annotations.SerializedName;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;

/**
 * The scheduling part of a task's details JSON: when the task's occurrences open and close, how
 * often it repeats, its alert, how its title is shown, and the details of the special task kinds
 * (appointment, image upload, chat bot).
 * <p>
 * Times are in seconds: startTime and endTime from the start of the occurrence's day (or from
 * the completion of the task the start is relative to), beforeTime and afterTime around an
 * appointment day, alertTime after the occurrence opens, and startDate and endDate from the
 * midnight of the day the task starts.
 */
public class TimeTaskDetails {

    private boolean repeat;

    /**
     * "daily" or "weekly".
     */
    private String timePeriod;

    private int maxTimes;

    private long startTime;

    private long endTime;

    private long startDate;

    private long endDate;

    private boolean startNextDay;

    /**
     * Id of the task whose completion this task's window is counted from; 0 for none.
     */
    private long startTimeRelativeTo;

    private String startTimeRelativeToTag;

    private long dependencyScheduledTask;

    private boolean showOnDependencyComplete;

    /**
     * Id of a task closed together with this one when this one is completed; 0 for none.
     */
    private long parallelTask;

    private boolean relativeToAppointment;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String appointmentDate;

    private long beforeTime;

    private long afterTime;

    private boolean showAlert;

    private long alertTime;

    private String alertMessage;

    private boolean backendOnly;

    private boolean showDateInTitle;

    private boolean showPreviousDayOffset;

    @SerializedName("appointmentDetails")
    private AppointmentDetails details;

    private TimeTaskImageDetails imageDetails;

    private BotDetails botDetails;

    public boolean isRepeat() {
        return repeat;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public boolean isStartNextDay() {
        return startNextDay;
    }

    public long getStartTimeRelativeTo() {
        return startTimeRelativeTo;
    }

    public String getStartTimeRelativeToTag() {
        return startTimeRelativeToTag;
    }

    public long getDependencyScheduledTask() {
        return dependencyScheduledTask;
    }

    public boolean isShowOnDependencyComplete() {
        return showOnDependencyComplete;
    }

    public long getParallelTask() {
        return parallelTask;
    }

    public boolean isRelativeToAppointment() {
        return relativeToAppointment;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public long getBeforeTime() {
        return beforeTime;
    }

    public long getAfterTime() {
        return afterTime;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public boolean isBackendOnly() {
        return backendOnly;
    }

    public boolean isShowDateInTitle() {
        return showDateInTitle;
    }

    public boolean isShowPreviousDayOffset() {
        return showPreviousDayOffset;
    }

    public AppointmentDetails getDetails() {
        return details;
    }

    public TimeTaskImageDetails getImageDetails() {
        return imageDetails;
    }

    public BotDetails getBotDetails() {
        return botDetails;
    }
}
