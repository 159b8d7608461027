/*
 * Holds a server document version and passes it between Android components as a Parcelable. The
 * parcel constructor and writeToParcel mirror each other field for field, in the same order, so a
 * new field must be added at the same position in both. The status enum is parceled by its
 * constant name.
 */
package com.teltezo.claimit.framework.api.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A trial document version the participant has to sign, or has signed: its name, version,
 * content, status and dates ("yyyy-MM-dd HH:mm:ss").
 */
public class DocumentData implements Parcelable {

    /**
     * Whether the participant still has to sign the document.
     */
    public enum Status {
        /**
         * These constant names are the exact text Gson matches from JSON and that valueOf reads
         * back from a parcel, so renaming a constant breaks both.
         */
        incomplete,
        complete
    }

    @SerializedName("trial_documents_version_id")
    private int trialDocumentsVersionId;

    private String name;

    private int version;

    private String content;

    private Status status;

    /**
     * Address of the signed copy.
     */
    private String file;

    @SerializedName("signed_date")
    private String signedDate;

    @SerializedName("updated_date")
    private String updatedDate;

    protected DocumentData(Parcel in) {
        trialDocumentsVersionId = in.readInt();
        name = in.readString();
        version = in.readInt();
        content = in.readString();
        // Status is parceled as its name, or as null when unset. valueOf restores the constant and
        // would throw on a name that is not in the enum.
        String statusName = in.readString();
        status = statusName == null ? null : Status.valueOf(statusName);
        file = in.readString();
        signedDate = in.readString();
        updatedDate = in.readString();
    }

    public static final Creator<DocumentData> CREATOR = new Creator<DocumentData>() {
        @Override
        public DocumentData createFromParcel(Parcel in) {
            return new DocumentData(in);
        }

        @Override
        public DocumentData[] newArray(int size) {
            return new DocumentData[size];
        }
    };

    public int getTrialDocumentsVersionId() {
        return trialDocumentsVersionId;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public Status getStatus() {
        return status;
    }

    public String getFile() {
        return file;
    }

    public String getSignedDate() {
        return signedDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trialDocumentsVersionId);
        dest.writeString(name);
        dest.writeInt(version);
        dest.writeString(content);
        // The name is written rather than the ordinal, so reordering the constants does not change
        // how a parceled value reads back.
        dest.writeString(status == null ? null : status.name());
        dest.writeString(file);
        dest.writeString(signedDate);
        dest.writeString(updatedDate);
    }
}
