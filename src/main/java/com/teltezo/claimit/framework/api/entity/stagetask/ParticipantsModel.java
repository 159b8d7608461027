/*
 * Holds one participant read from JSON: first and last names, a numeric uuid and the nested
 * ParticipantTrialModel entries from participant_trials, each bound by its @SerializedName key.
 */
package com.teltezo.claimit.framework.api.entity.stagetask;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParticipantsModel {

    /**
     * participant_id is read as an int here, whereas TaskResponse stores its participant_id as a
     * String.
     */
    @SerializedName("participant_id")
    private int ID;
    @SerializedName("participant_first_name")
    private String firstName;
    @SerializedName("participant_last_name")
    private String lastName;
    /**
     * uuid is parsed as a long number, so a JSON value containing letters or dashes fails the
     * parse.
     */
    @SerializedName("uuid")
    private long UUID;

    /**
     * Null, not an empty list, when participant_trials is missing.
     */
    @SerializedName("participant_trials")
    private List<ParticipantTrialModel> trialModelList;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public long getUUID() {
        return UUID;
    }

    public void setUUID(long UUID) {
        this.UUID = UUID;
    }

    public List<ParticipantTrialModel> getTrialModelList() {
        return trialModelList;
    }

    public void setTrialModelList(List<ParticipantTrialModel> trialModelList) {
        this.trialModelList = trialModelList;
    }
}
