package com.teltezo.claimit.framework.api.entity;

/**
 * The server's reply to a signed consent upload.
 */
public class SaveSignatureResponse {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
