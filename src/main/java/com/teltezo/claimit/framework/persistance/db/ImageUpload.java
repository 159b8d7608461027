package com.teltezo.claimit.framework.persistance.db;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * A photo taken for an image task. fileURL stays null until the upload has succeeded. Rows are
 * keyed on an auto-increment id.
 */
public class ImageUpload extends BaseRXModel {

    public long id;
    public DateTime datetime;
    /**
     * The task day the photo belongs to.
     */
    public LocalDate date;
    public long taskID;
    /**
     * The classification the participant chose.
     */
    public String type;
    /**
     * The local file.
     */
    public String imagePath;
    public TimeTaskImageDetails.ImageCategory category;
    /**
     * When the photo was taken, in epoch milliseconds.
     */
    public long uploadTime;
    public boolean isStoolFresh;
    public String fileURL;

    public ImageUpload() {
    }

    public ImageUpload(DateTime datetime, LocalDate date, long taskID, String type, String imagePath,
                       TimeTaskImageDetails.ImageCategory category, long uploadTime, boolean isStoolFresh) {
        this.datetime = datetime;
        this.date = date;
        this.taskID = taskID;
        this.type = type;
        this.imagePath = imagePath;
        this.category = category;
        this.uploadTime = uploadTime;
        this.isStoolFresh = isStoolFresh;
    }

    public DateTime getDateTime() {
        return datetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public TimeTaskImageDetails.ImageCategory getCategory() {
        return category;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public boolean isStoolFresh() {
        return isStoolFresh;
    }

    public void setStoolFresh(boolean stoolFresh) {
        isStoolFresh = stoolFresh;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }
}
