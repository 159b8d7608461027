package com.teltezo.claimit.framework.api;

import com.teltezo.claimit.framework.api.entity.request.Diagnostics;

/**
 * Body of the setPassword call that logs a participant in: participant ID, password, the push
 * token of this device, the device type, its time zone and local time, and the device
 * diagnostics.
 */
public class LoginRequest {

    private String participantID;

    private String password;

    private String deviceToken;

    private String deviceType;

    private String timezone;

    private String clientTime;

    private Diagnostics diagnostics;

    public LoginRequest(String participantID, String password, String deviceToken, String deviceType,
                        String timezone, String clientTime, Diagnostics diagnostics) {
        this.participantID = participantID;
        this.password = password;
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
        this.timezone = timezone;
        this.clientTime = clientTime;
        this.diagnostics = diagnostics;
    }
}
