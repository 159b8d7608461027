/*
 * Holds the text, identifiers and button-visibility flags for one help desk entry and moves them
 * between Android components as a Parcelable. Token receives a list of these from JSON under the
 * helpDesk key. writeToParcel flattens the eleven fields into a fixed sequence, and CREATOR
 * rebuilds an instance by having readIn consume that same sequence from an empty object. The
 * accessors only store and return values, with no checks.
 */
package com.teltezo.claimit.framework.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpDeskModel implements Parcelable {

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getFaqContent() {
        return faqContent;
    }

    public void setFaqContent(String faqContent) {
        this.faqContent = faqContent;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    public String getCallNowLabel() {
        return callNowLabel;
    }

    public void setCallNowLabel(String callNowLabel) {
        this.callNowLabel = callNowLabel;
    }

    public String getCallNowContent() {
        return callNowContent;
    }

    public void setCallNowContent(String callNowContent) {
        this.callNowContent = callNowContent;
    }

    public String getTrialId() {
        return trialId;
    }

    public void setTrialId(String trialId) {
        this.trialId = trialId;
    }

    public String getCoordinatorTitle() {
        return coordinatorTitle;
    }

    public void setCoordinatorTitle(String coordinatorTitle) {
        this.coordinatorTitle = coordinatorTitle;
    }

    public int getHelpDeskID() {
        return helpDeskID;
    }

    public void setHelpDeskID(int helpDeskID) {
        this.helpDeskID = helpDeskID;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }


    public boolean isHideCallButton() {
        return hideCallButton;
    }

    public void setHideCallButton(boolean hideCallButton) {
        this.hideCallButton = hideCallButton;
    }

    public boolean isHideChatButton() {
        return hideChatButton;
    }

    public void setHideChatButton(boolean hideChatButton) {
        this.hideChatButton = hideChatButton;
    }

    /**
     * Lists all eleven fields for logging; unset strings print as null and the two booleans print
     * as quoted true or false.
     */
    @Override
    public String toString() {
        return "HelpDeskModel{" +
                "buttonTitle='" + buttonTitle + '\'' +
                ", faqContent='" + faqContent + '\'' +
                ", chatTitle='" + chatTitle + '\'' +
                ", callNowLabel='" + callNowLabel + '\'' +
                ", callNowContent='" + callNowContent + '\'' +
                ", trialId='" + trialId + '\'' +
                ", coordinatorTitle='" + coordinatorTitle + '\'' +
                ", helpDeskID=" + helpDeskID +
                ", phoneNo='" + phoneNo + '\'' +
                ", hideCallButton='" + hideCallButton + '\'' +
                ", hideChatButton='" + hideChatButton + '\'' +
                '}';
    }

    /**
     * The fields sit below the accessors. The parcel layout comes from the write and read sequence
     * in writeToParcel and readIn, not from this declaration order.
     */
    private String buttonTitle;
    private String faqContent;
    private String chatTitle;
    private String callNowLabel;
    private String callNowContent;
    private String trialId;
    private String coordinatorTitle;
    /**
     * Defaults to 0 until it is set or filled from JSON.
     */
    private int helpDeskID;
    private String phoneNo;
    private boolean hideCallButton;
    private boolean hideChatButton;

    /**
     * Reads seven strings, one int, one more string and two bytes in exactly the sequence
     * writeToParcel writes them. Because the parcel stores values without names, moving phoneNo
     * ahead of helpDeskID on one side only would misalign every value after it.
     */
    private void readIn(Parcel in) {

        buttonTitle = in.readString();
        faqContent = in.readString();
        chatTitle = in.readString();
        callNowLabel = in.readString();
        callNowContent = in.readString();
        trialId = in.readString();
        coordinatorTitle = in.readString();
        helpDeskID = in.readInt();
        phoneNo = in.readString();
        // A stored byte of 1 gives true and 0 gives false; any nonzero byte counts as true.
        hideCallButton = in.readByte() != 0;
        hideChatButton = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(buttonTitle);
        parcel.writeString(faqContent);
        parcel.writeString(chatTitle);
        parcel.writeString(callNowLabel);
        parcel.writeString(callNowContent);
        parcel.writeString(trialId);
        parcel.writeString(coordinatorTitle);
        parcel.writeInt(helpDeskID);
        parcel.writeString(phoneNo);
        parcel.writeByte((byte) (hideCallButton ? 1 : 0));
        parcel.writeByte((byte) (hideChatButton ? 1 : 0));
    }


    /**
     * The framework looks up this static field to rebuild instances: createFromParcel fills an
     * empty model through readIn, and newArray makes a typed array of the requested size.
     */
    public static final Creator<HelpDeskModel> CREATOR = new Creator<HelpDeskModel>() {
        @Override
        public HelpDeskModel createFromParcel(Parcel parcel) {

            HelpDeskModel model = new HelpDeskModel();
            model.readIn(parcel);
            return model;
        }

        @Override
        public HelpDeskModel[] newArray(int i) {
            return new HelpDeskModel[i];
        }
    };
}
