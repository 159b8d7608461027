package com.teltezo.claimit.framework.api.entity;

import java.util.List;

/**
 * The server's reply envelope: a status flag, the payload on success and the errors otherwise.
 */
public class Response<T> {

    private boolean status;

    private T data;

    private List<ErrorObj> errors;

    public boolean isStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public List<ErrorObj> getErrors() {
        return errors;
    }
}
