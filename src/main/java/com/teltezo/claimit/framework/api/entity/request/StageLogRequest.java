package com.teltezo.claimit.framework.api.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * One activity-log entry (a task or stage the participant finished) queued in the settings and
 * posted to the server later. The access token is refreshed just before posting.
 */
public class StageLogRequest {

    @SerializedName("access_token")
    private String accessToken;

    private String trialID;

    @SerializedName("uuid")
    private String participantID;

    private long taskID;

    private String date;

    private String subject;

    private String type;

    private String description;

    public StageLogRequest(String accessToken, String trialID, String participantID, long taskID,
                           String date, String subject, String type, String description) {
        this.accessToken = accessToken;
        this.trialID = trialID;
        this.participantID = participantID;
        this.taskID = taskID;
        this.date = date;
        this.subject = subject;
        this.type = type;
        this.description = description;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDescription() {
        return description;
    }
}
