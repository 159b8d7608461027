/*
 * Carries one appointment's details, a location model, a time slot, a response object, text for
 * three screens, two booleans, timestamps and calendar bounds, between Android components as a
 * Parcelable. writeToParcel flattens the fields into a fixed sequence and CREATOR rebuilds an
 * object by calling readIn on an empty instance, so the two methods must stay in step field for
 * field. Gson can also fill the object from JSON, and two fields carry explicit keys for that. The
 * accessors only store and return values, with no checks or copies.
 */
package com.teltezo.claimit.framework.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.teltezo.claimit.framework.api.entity.response.AppointmentResponse;
import com.teltezo.claimit.framework.api.entity.response.AppointmentTimeSlot;
import com.teltezo.claimit.framework.api.entity.response.LocationsModel;

public class AppointmentDetails implements Parcelable {

    private LocationsModel  model;
    private String          localDate;
    private String          taskTitle2;
    private String          taskTitle3;
    private String          screen1Content;
    private String          screen2Content;
    private boolean         allowMap;
    private String          screen3Content;
    private boolean         allowCalendar;
    private String          bookingAcknowledge;
    private String          bookingAcknowledge1;
    private AppointmentTimeSlot             slot;
    private AppointmentResponse             response;
    private long            timeStamp;
    private String          currentStatus;

    /**
     * Gson reads this field from the JSON key calendar_minDate, and maxDate below from
     * calendar_maxDate, instead of from the field names; the other fields carry no annotation and
     * match keys by their own names under Gson's default naming.
     */
    @SerializedName("calendar_minDate")
    private long            minDate;
    @SerializedName("calendar_maxDate")
    private long            maxDate;

    /**
     * Restores every field in exactly the sequence writeToParcel wrote it, because a Parcel stores
     * bare values with no field names. Swapping two reads, or adding a field on one side only,
     * shifts every later value into the wrong field. For example, allowMap = true is written as
     * byte 1 and comes back true here, since any nonzero byte reads as true.
     */
    private void readIn (Parcel in)
    {
        taskTitle2          = in.readString();
        taskTitle3          = in.readString();
        screen1Content      = in.readString();
        screen2Content      = in.readString();
        allowMap            = in.readByte() != 0;
        screen3Content      = in.readString();
        allowCalendar       = in.readByte() != 0;
        bookingAcknowledge  = in.readString();
        bookingAcknowledge1 = in.readString();
        // Each nested parcelable is read with its own class's loader so the framework can find
        // that type's CREATOR; a model written as null comes back as null.
        model               = in.readParcelable(LocationsModel.class.getClassLoader());
        localDate           = in.readString();
        slot                = in.readParcelable(AppointmentTimeSlot.class.getClassLoader());
        response            = in.readParcelable(AppointmentResponse.class.getClassLoader());
        timeStamp           = in.readLong();
        currentStatus       = in.readString();
        minDate             = in.readLong();
        maxDate             = in.readLong();

    }

    public String getBookingAcknowledge1() {
        return bookingAcknowledge1;
    }

    public void setBookingAcknowledge1(String bookingAcknowledge1) {
        this.bookingAcknowledge1 = bookingAcknowledge1;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public LocationsModel getModel() {
        return model;
    }

    public void setModel(LocationsModel model) {
        this.model = model;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public String getTaskTitle2() {
        return taskTitle2;
    }

    public void setTaskTitle2(String taskTitle2) {
        this.taskTitle2 = taskTitle2;
    }

    public String getTaskTitle3() {
        return taskTitle3;
    }

    public void setTaskTitle3(String taskTitle3) {
        this.taskTitle3 = taskTitle3;
    }

    public String getScreen1Content() {
        return screen1Content;
    }

    public void setScreen1Content(String screen1Content) {
        this.screen1Content = screen1Content;
    }

    public String getScreen2Content() {
        return screen2Content;
    }

    public void setScreen2Content(String screen2Content) {
        this.screen2Content = screen2Content;
    }

    public boolean isAllowMap() {
        return allowMap;
    }

    public void setAllowMap(boolean allowMap) {
        this.allowMap = allowMap;
    }

    public String getScreen3Content() {
        return screen3Content;
    }

    public void setScreen3Content(String screen3Content) {
        this.screen3Content = screen3Content;
    }

    public boolean isAllowCalendar() {
        return allowCalendar;
    }

    public void setAllowCalendar(boolean allowCalendar) {
        this.allowCalendar = allowCalendar;
    }

    public String getBookingAcknowledge() {
        return bookingAcknowledge;
    }

    public void setBookingAcknowledge(String bookingAcknowledge) {
        this.bookingAcknowledge = bookingAcknowledge;
    }

    public AppointmentTimeSlot getSlot() {
        return slot;
    }

    public void setSlot(AppointmentTimeSlot slot) {
        this.slot = slot;
    }

    public AppointmentResponse getResponse() {
        return response;
    }

    public void setResponse(AppointmentResponse response) {
        this.response = response;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getMinDate() {
        return minDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * CREATOR uses this no-argument constructor to make an empty object before readIn fills it.
     */
    public AppointmentDetails(){super();}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(taskTitle2);
        parcel.writeString(taskTitle3);
        parcel.writeString(screen1Content);
        parcel.writeString(screen2Content);
        parcel.writeByte((byte) (allowMap ? 1 : 0));
        parcel.writeString(screen3Content);
        parcel.writeByte((byte) (allowCalendar ? 1 : 0));
        parcel.writeString(bookingAcknowledge);
        parcel.writeString(bookingAcknowledge1);
        parcel.writeParcelable(model,i);
        parcel.writeString(localDate);
        parcel.writeParcelable(slot,i);
        parcel.writeParcelable(response,i);
        parcel.writeLong(timeStamp);
        parcel.writeString(currentStatus);
        parcel.writeLong(minDate);
        parcel.writeLong(maxDate);
    }

    /**
     * The framework finds this static field by name when it rebuilds objects: createFromParcel
     * starts from an empty instance and lets readIn fill it, and newArray makes a typed array of
     * the requested size.
     */
    public static final Creator<AppointmentDetails> CREATOR = new Creator<AppointmentDetails>() {

        @Override
        public AppointmentDetails createFromParcel(Parcel parcel) {

            AppointmentDetails details = new AppointmentDetails();
            details.readIn(parcel);
            return details;
        }

        @Override
        public AppointmentDetails[] newArray(int i) {
            return new AppointmentDetails[i];
        }
    };
}
