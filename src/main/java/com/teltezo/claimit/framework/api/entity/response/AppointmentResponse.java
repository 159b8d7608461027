/*
 * Carries sixteen String values about one appointment (ids, start time, duration, personal
 * details, two QR tokens and a requisition file). Gson fills them from snake_case JSON keys, and
 * the object travels between Android components as a Parcelable. Every field has a
 * @SerializedName, so each Java name may differ from its key. writeToParcel writes all sixteen
 * Strings in a fixed order, and readIn, called from CREATOR on a fresh instance, reads them back
 * in exactly that order. No field is derived from another, and no accessor checks or converts its
 * value.
 */
package com.teltezo.claimit.framework.api.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppointmentResponse implements Parcelable {

    /**
     * 0 means the parceled data holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * IDs are Strings, so a JSON string id keeps its exact text and a numeric one is stored as its
     * decimal digits, with no int or long overflow.
     */
    @SerializedName("activity_id")
    private String activityID;

    @SerializedName("activity_name")
    private String activityName;

    @SerializedName("confirmation_id")
    private String confirmationID;

    /**
     * The start time stays raw text, as does duration below; no parsing, time zone or unit
     * handling happens here.
     */
    @SerializedName("appointment_start")
    private String appointmentStart;

    @SerializedName("duration")
    private String duration;

    @SerializedName("created_date")
    private String createdDate;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("birth_date")
    private String birthDate;

    @SerializedName("short_qr_token")
    private String shortQrToken;

    @SerializedName("long_qr_token")
    private String longQrToken;

    @SerializedName("requisition_file")
    private String requisitionFile;

    @SerializedName("task_id")
    private String taskID;

    @SerializedName("stage_id")
    private String stageID;

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getConfirmationID() {
        return confirmationID;
    }

    public void setConfirmationID(String confirmationID) {
        this.confirmationID = confirmationID;
    }

    public String getAppointmentStart() {
        return appointmentStart;
    }

    public void setAppointmentStart(String appointmentStart) {
        this.appointmentStart = appointmentStart;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getShortQrToken() {
        return shortQrToken;
    }

    public void setShortQrToken(String shortQrToken) {
        this.shortQrToken = shortQrToken;
    }

    public String getLongQrToken() {
        return longQrToken;
    }

    public void setLongQrToken(String longQrToken) {
        this.longQrToken = longQrToken;
    }

    public String getRequisitionFile() {
        return requisitionFile;
    }

    public void setRequisitionFile(String requisitionFile) {
        this.requisitionFile = requisitionFile;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getStageID() {
        return stageID;
    }

    public void setStageID(String stageID) {
        this.stageID = stageID;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(activityID);
        dest.writeString(activityName);
        dest.writeString(confirmationID);
        dest.writeString(appointmentStart);
        dest.writeString(duration);
        dest.writeString(createdDate);
        dest.writeString(lastName);
        dest.writeString(firstName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(birthDate);
        dest.writeString(shortQrToken);
        dest.writeString(longQrToken);
        dest.writeString(requisitionFile);
        dest.writeString(taskID);
        dest.writeString(stageID);
    }

    /**
     * Android finds this through a public static field that must be named CREATOR; renaming it
     * makes unparceling this type fail.
     */
    public static final Parcelable.Creator<AppointmentResponse> CREATOR = new Parcelable.Creator<AppointmentResponse>() {
        @Override
        public AppointmentResponse createFromParcel(Parcel in) {
            // Starts from the implicit no-arg constructor, then readIn fills every field.
            AppointmentResponse response = new AppointmentResponse();
            response.readIn(in);
            return response;
        }

        @Override
        public AppointmentResponse[] newArray(int size) {
            return new AppointmentResponse[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes. For example, swapping the email and phone
     * reads would put the phone value into email and the email into phone without any error. A new
     * field needs a write and a read at the same position.
     */
    private void readIn(Parcel parcel) {
        activityID = parcel.readString();
        activityName = parcel.readString();
        confirmationID = parcel.readString();
        appointmentStart = parcel.readString();
        duration = parcel.readString();
        createdDate = parcel.readString();
        lastName = parcel.readString();
        firstName = parcel.readString();
        email= parcel.readString();
        phone= parcel.readString();
        birthDate= parcel.readString();
        shortQrToken= parcel.readString();
        longQrToken= parcel.readString();
        requisitionFile= parcel.readString();
        taskID = parcel.readString();
        stageID = parcel.readString();
    }
}
