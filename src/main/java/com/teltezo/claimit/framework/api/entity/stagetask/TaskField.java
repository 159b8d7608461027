/*
 * Holds one introduction page of a task and passes it between Android components as a Parcelable.
 * Its four strings are written and read back in the same order: title, summary, content, image.
 */
package com.teltezo.claimit.framework.api.entity.stagetask;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a document-sign task's introduction: title, HTML summary and content, and the name
 * of its icon (e.g. "privacy-icon").
 */
public class TaskField implements Parcelable {

    private String title;

    private String summary;

    private String content;

    /**
     * This holds only the icon's name, not image data, so whatever shows the page has to resolve
     * it.
     */
    private String image;

    /**
     * The reads follow writeToParcel's order. A mismatch would swap fields silently, because all
     * four are strings.
     */
    protected TaskField(Parcel in) {
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        image = in.readString();
    }

    public static final Creator<TaskField> CREATOR = new Creator<TaskField>() {
        @Override
        public TaskField createFromParcel(Parcel in) {
            return new TaskField(in);
        }

        @Override
        public TaskField[] newArray(int size) {
            return new TaskField[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(image);
    }
}
