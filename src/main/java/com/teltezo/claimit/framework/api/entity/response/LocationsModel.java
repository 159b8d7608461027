/*
 * Describes a lab site and carries it between Android components as a Parcelable, with the
 * selected flag marking the site chosen in a list. The parcel constructor and writeToParcel handle
 * the ten fields in one fixed order: two longs, seven strings, then one byte. They must always
 * change together.
 */
package com.teltezo.claimit.framework.api.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A lab site where a participant can book an appointment: its codes, name, address, map position
 * (latitude and longitude as text), time zone id, and whether it is the one picked in the list.
 */
public class LocationsModel implements Parcelable {

    /**
     * The JSON key site_id lands in a field named locationID, so code reads it through
     * getLocationID.
     */
    @SerializedName("site_id")
    private long locationID;

    @SerializedName("site_code")
    private long siteCode;

    @SerializedName("site_name")
    private String siteName;

    private String address1;

    private String address2;

    private String landmark;

    /**
     * The coordinates stay as the text received, so a caller must parse them before using them as
     * numbers.
     */
    private String latitude;

    private String longitude;

    /**
     * A zone id kept as a plain string; nothing here checks that it names a real zone.
     */
    private String timezone;

    private boolean selected;

    protected LocationsModel(Parcel in) {
        locationID = in.readLong();
        siteCode = in.readLong();
        siteName = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        landmark = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        timezone = in.readString();
        // selected is read from the byte written last; any nonzero value means true.
        selected = in.readByte() != 0;
    }

    public static final Creator<LocationsModel> CREATOR = new Creator<LocationsModel>() {
        @Override
        public LocationsModel createFromParcel(Parcel in) {
            return new LocationsModel(in);
        }

        @Override
        public LocationsModel[] newArray(int size) {
            return new LocationsModel[size];
        }
    };

    public long getLocationID() {
        return locationID;
    }

    public long getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTimezone() {
        return timezone;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only setter. Every other field is fixed once the object is built from the server
     * reply or from a Parcel.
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
        dest.writeLong(locationID);
        dest.writeLong(siteCode);
        dest.writeString(siteName);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(landmark);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(timezone);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
