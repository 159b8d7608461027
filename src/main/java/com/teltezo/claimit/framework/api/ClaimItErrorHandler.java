/*
 * Turns an error from a Retrofit call into a BaseError. The category is chosen by exception type,
 * and for HTTP errors the message is taken from the JSON error body.
 */
package com.teltezo.claimit.framework.api;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ClaimItErrorHandler {

    public static BaseError handleThrowable(Throwable e) {
        String message;

        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            message = getErrorMessage(error.response().errorBody());
            return new BaseError(BaseError.ErrorType.Api.name(), message);
        } else if (e instanceof SocketTimeoutException) {
            return new BaseError(BaseError.ErrorType.Timeout.name(), "");
        } else if (e instanceof IOException) {
            return new BaseError(BaseError.ErrorType.Network.name(), "");
        } else {
            return new BaseError(BaseError.ErrorType.Unknown.name(), "");
        }
    }

    private static String getErrorMessage(ResponseBody responseBody) {
        // Any failure, such as a non-JSON body or a missing error key, returns that exception's
        // message instead.
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            return jsonObject.getString("error");
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
