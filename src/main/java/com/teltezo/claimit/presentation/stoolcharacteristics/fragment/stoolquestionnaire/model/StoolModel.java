/*
 * Carries the entry between screens as a Parcelable, whose Parcel constructor and writeToParcel
 * must stay in step: both handle the two longs, then the image flag as one byte, then the seven
 * strings in the same order. The questionnaire list is neither written nor read, so it is null
 * after unparcelling until setQuestionnaire is called. The remaining methods are plain accessors
 * with no checks.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One stool entry as it moves from the image screen to the questionnaire: the task, the chosen
 * date and time as shown, the initials, the optional photo and, at the end, the answers. The
 * questions themselves are not parcelled; the questionnaire loads them again.
 */
public class StoolModel implements Parcelable {

    private long taskID;
    private long dateTime;
    private boolean imageAttached;
    private String initials;
    private String date;
    private String time;
    private String filePath;
    private String consistency;
    private String amount;
    private String color;
    private List<StoolQuestionnaireModel> questionnaire;

    public StoolModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads of the same type, such
     * as date and time, would silently swap their values.
     */
    protected StoolModel(Parcel in) {
        taskID = in.readLong();
        dateTime = in.readLong();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        imageAttached = in.readByte() != 0;
        initials = in.readString();
        date = in.readString();
        time = in.readString();
        filePath = in.readString();
        consistency = in.readString();
        amount = in.readString();
        color = in.readString();
    }

    /**
     * Used by the Android framework to rebuild StoolModel instances and arrays from a Parcel.
     */
    public static final Creator<StoolModel> CREATOR = new Creator<StoolModel>() {
        @Override
        public StoolModel createFromParcel(Parcel in) {
            return new StoolModel(in);
        }

        @Override
        public StoolModel[] newArray(int size) {
            return new StoolModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding its write here and its read at the same position in the
        // Parcel constructor.
        dest.writeLong(taskID);
        dest.writeLong(dateTime);
        // The flag goes as one byte, 1 for true and 0 for false, which the constructor reads back.
        dest.writeByte((byte) (imageAttached ? 1 : 0));
        dest.writeString(initials);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(filePath);
        dest.writeString(consistency);
        dest.writeString(amount);
        dest.writeString(color);
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    /**
     * Epoch millis of the task's scheduled date, 0 when none was given.
     */
    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isImageAttached() {
        return imageAttached;
    }

    public void setImageAttached(boolean imageAttached) {
        this.imageAttached = imageAttached;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    /**
     * The date as shown, e.g. "Mar 05, 2020".
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The time as shown, e.g. "02:15 PM".
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getConsistency() {
        return consistency;
    }

    public void setConsistency(String consistency) {
        this.consistency = consistency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Null after unparcelling, since the list is not part of the Parcel.
     */
    public List<StoolQuestionnaireModel> getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(List<StoolQuestionnaireModel> questionnaire) {
        this.questionnaire = questionnaire;
    }
}
