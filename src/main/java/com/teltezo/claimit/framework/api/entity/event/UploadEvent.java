/*
 * Pairs a success flag with an error string, both given to the constructor, the same shape as
 * ToastEvent.
 */
package com.teltezo.claimit.framework.api.entity.event;

public class UploadEvent {
    public boolean success;
    public String error;

    public UploadEvent(boolean success, String error) {
        this.success = success;
        this.error = error;
    }
}
