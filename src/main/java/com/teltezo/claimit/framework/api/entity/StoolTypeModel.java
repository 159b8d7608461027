package com.teltezo.claimit.framework.api.entity;

/**
 * A Bristol stool type as stored with a log: title, description and the URL of its picture.
 */
public class StoolTypeModel {

    private String title;

    private String description;

    private String imageURL;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }
}
