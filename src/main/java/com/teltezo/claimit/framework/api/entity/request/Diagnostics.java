package com.teltezo.claimit.framework.api.entity.request;

/**
 * Facts about the device and the app sent with each login and upload, to help the study team
 * when a participant reports a problem.
 */
public class Diagnostics {

    private String appVersion;

    private String osVersion;

    private String manufacturer;

    private String model;

    private String timezone;

    private int syncVersion;

    private boolean networkConnected;

    private boolean notificationsEnabled;

    public Diagnostics(String appVersion, String osVersion, String manufacturer, String model, String timezone,
                       int syncVersion, boolean networkConnected, boolean notificationsEnabled) {
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.manufacturer = manufacturer;
        this.model = model;
        this.timezone = timezone;
        this.syncVersion = syncVersion;
        this.networkConnected = networkConnected;
        this.notificationsEnabled = notificationsEnabled;
    }
}
