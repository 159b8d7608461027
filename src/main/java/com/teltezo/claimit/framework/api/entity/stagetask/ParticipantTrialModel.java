/*
 * Holds one participant trial entry read from JSON: a string ID from participant_trial_id, a
 * password string and an int trial ID.
 */
package com.teltezo.claimit.framework.api.entity.stagetask;

import com.google.gson.annotations.SerializedName;

public class ParticipantTrialModel {

    /**
     * This ID is a String while trialID is an int, so comparing the two IDs needs a conversion.
     */
    @SerializedName("participant_trial_id")
    private String ID;
    @SerializedName("password")
    private String password;
    @SerializedName("trial_id")
    private int trialID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getTrialID() {
        return trialID;
    }

    public void setTrialID(int trialID) {
        this.trialID = trialID;
    }
}
