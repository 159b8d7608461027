package com.teltezo.claimit.framework.api.entity.imageuploadtask;

/**
 * One chart option of an image-upload task: a classification the participant can give the
 * picture, with its description and a reference picture.
 */
public class ImageType {

    private String title;

    private String description;

    private String imageURL;

    private transient boolean selected;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
