/*
 * Describes one appointment by name, status and date, filled by Gson from the "name", "status" and
 * "appointment_date" keys. It is passed between Android components as a Parcelable. writeToParcel
 * flattens it to a String, an int and a long, and readIn reads the same three values back in that
 * order, so the two methods must change together.
 */
package com.teltezo.claimit.framework.api.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AppointmentModel implements Parcelable {

    @SerializedName("name")
    private String appointmentName;

    @SerializedName("status")
    public AppointmentStatus status;
    @SerializedName("appointment_date")
    private Date appointmentDate;

    /**
     * Gson matches JSON status values to these lowercase constant names; a value not among them
     * leaves status null.
     */
    public static enum AppointmentStatus implements Parcelable {
        confirmed, pending, today, upcoming, completed, overdue, canceled;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is parceled, so reordering or inserting constants changes which
            // status an already written value maps back to.
            dest.writeInt(ordinal());
        }

        public static final Creator<AppointmentStatus> CREATOR = new Creator<AppointmentStatus>() {
            @Override
            public AppointmentStatus createFromParcel(Parcel in) {
                // An int outside 0 to 6 throws ArrayIndexOutOfBoundsException here.
                return AppointmentStatus.values()[in.readInt()];
            }

            @Override
            public AppointmentStatus[] newArray(int size) {
                return new AppointmentStatus[size];
            }
        };
    }

    public String getAppointmentName() {
        return appointmentName;
    }

    public void setAppointmentName(String appointmentName) {
        this.appointmentName = appointmentName;
    }

    public AppointmentStatus getStatus() {
        return status;
    }

    public void setStatus(AppointmentStatus status) {
        this.status = status;
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appointmentName);
        // -1 stands for a missing status, and readIn maps it back to null.
        parcel.writeInt(status != null ? status.ordinal() : -1);
        // The date travels as milliseconds from getTime, with -1 for a missing date.
        parcel.writeLong(appointmentDate != null ? appointmentDate.getTime() : -1);
    }

    public static final Parcelable.Creator<AppointmentModel> CREATOR = new Parcelable.Creator<AppointmentModel>() {
        @Override
        public AppointmentModel createFromParcel(Parcel in) {
            AppointmentModel model = new AppointmentModel();
            model.readIn(in);
            return model;
        }

        @Override
        public AppointmentModel[] newArray(int size) {
            return new AppointmentModel[size];
        }
    };

    private void readIn(Parcel parcel) {
        appointmentName = parcel.readString();
        int statusOrdinal = parcel.readInt();
        // For example, canceled was written as 6, and values()[6] gives canceled back.
        status = statusOrdinal == -1 ? null : AppointmentStatus.values()[statusOrdinal];
        long time = parcel.readLong();
        appointmentDate = time == -1 ? null : new Date(time);
    }

}
