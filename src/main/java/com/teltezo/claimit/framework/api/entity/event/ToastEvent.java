/*
 * Pairs a success flag with an error string, both set at construction.
 */
package com.teltezo.claimit.framework.api.entity.event;

public class ToastEvent {

    public boolean success;
    public String error;

    public ToastEvent(boolean success, String error) {
        this.success = success;
        this.error = error;
    }
}
