/*
 * Carries one Bristol stool entry between screens as a Parcelable. The long ids and time, the
 * chosen type as JSON text and the movement time string are written and read back in one fixed
 * order. A JsonElement cannot go into a Parcel directly, so it crosses as its JSON string and is
 * parsed again on arrival.
 */
package com.teltezo.claimit.framework.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * A Bristol stool entry on its way to being saved: the task it belongs to, the task's scheduled
 * time (epoch milliseconds, 0 for none), the chosen Bristol type as JSON and when the bowel
 * movement happened ("yyyy-MM-dd hh:mm a").
 */
public class StoolIndexModel implements Parcelable {

    private long taskID;

    private long dateTime;

    private JsonElement model;

    private String bowelMovementDateTime;

    public StoolIndexModel(long taskID, long dateTime, JsonElement model, String bowelMovementDateTime) {
        this.taskID = taskID;
        this.dateTime = dateTime;
        this.model = model;
        this.bowelMovementDateTime = bowelMovementDateTime;
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them; changing one side
     * without the other mixes up the values.
     */
    protected StoolIndexModel(Parcel in) {
        taskID = in.readLong();
        dateTime = in.readLong();
        String json = in.readString();
        // A null model was written as a null string and comes back as null. Any other text is
        // parsed back into the same JSON tree, for example {"type":4} into an object with one
        // field.
        model = json == null ? null : JsonParser.parseString(json);
        bowelMovementDateTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<StoolIndexModel> CREATOR = new Creator<StoolIndexModel>() {
        @Override
        public StoolIndexModel createFromParcel(Parcel in) {
            return new StoolIndexModel(in);
        }

        @Override
        public StoolIndexModel[] newArray(int size) {
            return new StoolIndexModel[size];
        }
    };

    public long getTaskID() {
        return taskID;
    }

    public long getDateTime() {
        return dateTime;
    }

    public JsonElement getModel() {
        return model;
    }

    public String getBowelMovementDateTime() {
        return bowelMovementDateTime;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(taskID);
        dest.writeLong(dateTime);
        // Writing the JSON as a string keeps the model nullable and lets the parcel constructor
        // reparse it.
        dest.writeString(model == null ? null : model.toString());
        dest.writeString(bowelMovementDateTime);
    }
}
