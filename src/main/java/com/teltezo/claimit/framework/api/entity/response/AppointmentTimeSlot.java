/*
 * Carries one appointment slot between Android components as a Parcelable. The parcel constructor
 * and writeToParcel handle hour, min and selected in one fixed order, so a field added to one must
 * be added at the same position in the other.
 */
package com.teltezo.claimit.framework.api.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A free appointment time of a lab site: hour and minute as the server sends them ("14", "30"),
 * and whether the participant picked it.
 */
public class AppointmentTimeSlot implements Parcelable {

    private String hour;

    private String min;

    private boolean selected;

    protected AppointmentTimeSlot(Parcel in) {
        hour = in.readString();
        min = in.readString();
        // selected travels as a single byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        selected = in.readByte() != 0;
    }

    public static final Creator<AppointmentTimeSlot> CREATOR = new Creator<AppointmentTimeSlot>() {
        @Override
        public AppointmentTimeSlot createFromParcel(Parcel in) {
            return new AppointmentTimeSlot(in);
        }

        @Override
        public AppointmentTimeSlot[] newArray(int size) {
            return new AppointmentTimeSlot[size];
        }
    };

    public String getHour() {
        return hour;
    }

    public String getMin() {
        return min;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selection is the only state that changes after the object is built, and it is parceled so it
     * survives being passed on.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hour);
        dest.writeString(min);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
