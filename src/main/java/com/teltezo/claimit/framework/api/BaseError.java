/*
 * Holds an error category as free text plus a message; getType maps the stored text onto
 * ErrorType, and setType writes the enum name back in lowercase.
 */
package com.teltezo.claimit.framework.api;

public class BaseError {
    private String type;
    private String message;

    public BaseError(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorType getType() {
        // Matching ignores case, so the handler's "Api" and setType's "api" both give Api, and any
        // other text gives Unknown.
        switch (type.toLowerCase()) {
            case "timeout":
                return ErrorType.Timeout;
            case "network":
                return ErrorType.Network;
            case "api":
                return ErrorType.Api;
            default:
                return ErrorType.Unknown;
        }
    }

    public void setType(ErrorType error) {
        this.type = error.name().toLowerCase();
    }

    public enum ErrorType {
        Timeout, Network, Api, Unknown
    }
}
