/*
 * Bundles an appointment, its location, a numeric timestamp and a dateTime String so the set can
 * be passed between Android components as a Parcelable. Gson fills the first two from the
 * "appointment" and "location" keys and the last two by their Java names. writeToParcel and readIn
 * move the fields in the same order (response, locationsModel, timestamp, dateTime) because a
 * Parcel is read back by position.
 */
package com.teltezo.claimit.framework.api.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppointmentData implements Parcelable {

    @SerializedName("appointment")
    private AppointmentResponse response;

    @SerializedName("location")
    private LocationsModel locationsModel;

    public AppointmentResponse getResponse() {
        return response;
    }

    public void setResponse(AppointmentResponse response) {
        this.response = response;
    }

    public LocationsModel getLocationsModel() {
        return locationsModel;
    }

    public void setLocationsModel(LocationsModel locationsModel) {
        this.locationsModel = locationsModel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private long timestamp;
    private String dateTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records each nested object's class with its data and writes a null
        // marker for a null field, so readIn gets null back.
        parcel.writeParcelable(response, i);
        parcel.writeParcelable(locationsModel, i);
        parcel.writeLong(timestamp);
        parcel.writeString(dateTime);
    }

    public static final Parcelable.Creator<AppointmentData> CREATOR = new Parcelable.Creator<AppointmentData>() {
        @Override
        public AppointmentData createFromParcel(Parcel in) {
            AppointmentData data = new AppointmentData();
            data.readIn(in);
            return data;
        }

        @Override
        public AppointmentData[] newArray(int size) {
            return new AppointmentData[size];
        }
    };

    private void readIn(Parcel parcel) {
        // Each class loader lets the Parcel find the nested type's CREATOR when rebuilding it.
        response = parcel.readParcelable(AppointmentResponse.class.getClassLoader());
        locationsModel = parcel.readParcelable(LocationsModel.class.getClassLoader());
        timestamp = parcel.readLong();
        dateTime = parcel.readString();
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
