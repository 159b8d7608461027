/*
 * Holds access and refresh tokens, their expiration, a timeout, participant and trial details, and
 * nested Locations, HelpDeskModel and Chat objects, all filled by Gson. Annotated fields take the
 * JSON keys named in their annotations, and the rest match keys equal to their field names under
 * Gson's default naming. The class only stores and returns values: it does no parsing, checking or
 * copying, so each getter hands back the exact object the setter or Gson placed there. Unlike
 * HelpDeskModel and Chat, it is not Parcelable.
 */
package com.teltezo.claimit.framework.api.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Token {

	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("refresh_token")
	private String refreshToken;

	/**
	 * Expiration stays the raw JSON string; nothing here parses it into a date.
	 */
	@SerializedName("expiration")
	private String expiration;

	/**
	 * Both lists stay null when their key is missing from the JSON, since nothing here initializes
	 * them.
	 */
	@SerializedName("locations")
	private List<Locations> mLocations;

	@SerializedName("helpDesk")
	private List<HelpDeskModel> mHelpDeskModel;

	/**
	 * The JSON key is timeOut while the field is timeout; this class sets no unit for the value.
	 */
	@SerializedName("timeOut")
	private long timeout;

	private String participantID;

	private int screeningId;

	private String firstName;

	private String lastName;

	private String language;

	private String email;

	private String phone;

	private String fatherLastName;

	private String dateOfBirth;

	private String previousTimezone;

	private String trialID;

	private String trialName;

	/**
	 * Without an annotation, Gson's default naming matches this field to the key
	 * isTrialHasAppointments. The accessors are isTrialHasAppointments and
	 * setTrialHasAppointments.
	 */
	private boolean isTrialHasAppointments;

	private boolean hasEicDocuments;

	private boolean disableHelpButton;

	/**
	 * Gson builds this nested Chat from the key chat; this class never uses Chat's Parcelable
	 * support.
	 */
	private Chat chat;

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public boolean isDisableHelpButton() {
		return disableHelpButton;
	}

	public void setDisableHelpButton(boolean disableHelpButton) {
		this.disableHelpButton = disableHelpButton;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getPreviousTimezone() {
		return previousTimezone;
	}

	public void setPreviousTimezone(String previousTimezone) {
		this.previousTimezone = previousTimezone;
	}

	public boolean isHasEicDocuments() {
		return hasEicDocuments;
	}

	public void setHasEicDocuments(boolean hasEicDocuments) {
		this.hasEicDocuments = hasEicDocuments;
	}

	public boolean isTrialHasAppointments() {
		return isTrialHasAppointments;
	}

	public void setTrialHasAppointments(boolean trialHasAppointments) {
		isTrialHasAppointments = trialHasAppointments;
	}

	/**
	 * Returns the stored list itself, so a caller who changes it changes this Token's contents.
	 */
	public List<Locations> getmLocations() {
		return mLocations;
	}

	public void setmLocations(List<Locations> mLocations) {
		this.mLocations = mLocations;
	}

	public Chat getChat() {
		return chat;
	}

	public void setChat(Chat chat) {
		this.chat = chat;
	}

	public int getScreeningId() {
		return screeningId;
	}

	public void setScreeningId(int screeningId) {
		this.screeningId = screeningId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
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

	public String getFatherLastName() {
		return fatherLastName;
	}

	public void setFatherLastName(String fatherLastName) {
		this.fatherLastName = fatherLastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getTrialID() {
		return trialID;
	}

	public void setTrialID(String trialID) {
		this.trialID = trialID;
	}

	public String getTrialName() {
		return trialName;
	}

	public void setTrialName(String trialName) {
		this.trialName = trialName;
	}

	public String getParticipantID() {
		return participantID;
	}

	public void setParticipantID(String participantID) {
		this.participantID = participantID;
	}

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public List<HelpDeskModel> getmHelpDeskModel() {
		return mHelpDeskModel;
	}

	public void setmHelpDeskModel(List<HelpDeskModel> mHelpDeskModel) {
		this.mHelpDeskModel = mHelpDeskModel;
	}
}
