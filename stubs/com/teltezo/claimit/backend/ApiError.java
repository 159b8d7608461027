// Stand-in for the error replies of the trial app's backend server, which can't be had: the
// shapes the app's code handles for bad input ("status" false with "errors" and "message",
// "respcode"/"respmessage" for the appointment calls, or an HTTP status with an "error" text).
package com.teltezo.claimit.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ApiError extends RuntimeException {

    final int httpStatus;
    final JsonObject body;

    private ApiError(int httpStatus, JsonObject body, String message) {
        super(message);
        this.httpStatus = httpStatus;
        this.body = body;
    }

    /** HTTP 200 with {"status": false, "message": ..., "errors": [{"message": ...}]}. */
    static ApiError fail(String message) {
        return new ApiError(200, failure(message), message);
    }

    /** The same, plus the "respcode" and "respmessage" the appointment screens read. */
    static ApiError resp(String code, String message) {
        JsonObject body = failure(message);
        body.addProperty("respcode", code);
        body.addProperty("respmessage", message);
        return new ApiError(200, body, message);
    }

    /** An HTTP error status with {"error": ...}, for the calls whose reply is not an envelope. */
    static ApiError http(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return new ApiError(status, body, message);
    }

    static JsonObject failure(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", false);
        body.addProperty("message", message);
        JsonArray errors = new JsonArray();
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        errors.add(error);
        body.add("errors", errors);
        return body;
    }
}
