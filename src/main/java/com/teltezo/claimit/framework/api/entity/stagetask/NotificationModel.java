/*
 * Holds one notification entry's six values behind getters and setters. With no annotations, under
 * Gson's default naming the JSON keys must equal the field names exactly. The class does no
 * scheduling or validation itself; StageDetails keeps lists of these entries.
 */
package com.teltezo.claimit.framework.api.entity.stagetask;

public class NotificationModel {

    private String referenceID;
    private String scope;
    /**
     * alertTime is a long that defaults to 0 when absent. Nothing in this class gives it a unit or
     * ties it to timeRelativeTo, which is a plain string.
     */
    private long alertTime;
    private String alertMessage;
    private String timeRelativeTo;
    private String notificationType;

    public String getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    public String getTimeRelativeTo() {
        return timeRelativeTo;
    }

    public void setTimeRelativeTo(String timeRelativeTo) {
        this.timeRelativeTo = timeRelativeTo;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
