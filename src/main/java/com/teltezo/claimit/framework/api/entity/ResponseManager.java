package com.teltezo.claimit.framework.api.entity;

/**
 * Pairs the sync reply with the lab-appointment reply fetched beside it, so both arrive
 * together.
 */
public class ResponseManager {

    private final String sync;

    private final String labResponse;

    public ResponseManager(String sync, String labResponse) {
        this.sync = sync;
        this.labResponse = labResponse;
    }

    public String getSync() {
        return sync;
    }

    public String getLabResponse() {
        return labResponse;
    }
}
