package com.teltezo.claimit.framework.api.entity;

/**
 * One error of a server reply.
 */
public class ErrorObj {

    private String message;

    public String getMessage() {
        return message;
    }
}
