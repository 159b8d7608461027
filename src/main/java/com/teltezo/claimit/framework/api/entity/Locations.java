/*
 * Plain holder for one location entry, made up of an id, a trial id, a title and an address, all
 * strings. Token receives a list of these under the locations key. Under Gson's default naming the
 * snake_case field names are the JSON keys, so renaming a field changes which key fills it.
 */
package com.teltezo.claimit.framework.api.entity;

public class Locations {

    private String id;

    private String trial_id;

    private String location_title;

    private String location_address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrial_id() {
        return trial_id;
    }

    public void setTrial_id(String trial_id) {
        this.trial_id = trial_id;
    }

    public String getLocation_title() {
        return location_title;
    }

    public void setLocation_title(String location_title) {
        this.location_title = location_title;
    }

    public String getLocation_address() {
        return location_address;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }
}
