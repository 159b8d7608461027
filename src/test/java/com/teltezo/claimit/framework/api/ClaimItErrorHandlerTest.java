/*
 * Checks how ClaimItErrorHandler.handleThrowable turns failures into BaseError types. A socket
 * timeout, a plain IOException and an unrelated runtime exception each get their own type. An HTTP
 * error response gets the Api type, with the message read from the body's "error" field.
 */
package com.teltezo.claimit.framework.api;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ClaimItErrorHandlerTest {

    @Test
    public void sortsFailuresIntoTheirErrorTypes() {
        // SocketTimeoutException is itself an IOException, so the Timeout result shows the timeout
        // case is told apart from the general Network one.
        assertEquals(BaseError.ErrorType.Timeout, ClaimItErrorHandler.handleThrowable(new SocketTimeoutException()).getType());
        assertEquals(BaseError.ErrorType.Network, ClaimItErrorHandler.handleThrowable(new IOException()).getType());
        assertEquals(BaseError.ErrorType.Unknown, ClaimItErrorHandler.handleThrowable(new IllegalStateException()).getType());
    }

    @Test
    public void apiErrorCarriesTheServersMessage() {
        ResponseBody body = ResponseBody.create(MediaType.get("application/json"), "{\"error\":\"Invalid participant\"}");
        // Retrofit's Response.error wraps the 401 status and body in an HttpException, and the
        // asserted message comes from the JSON body, not from the status.
        BaseError error = ClaimItErrorHandler.handleThrowable(new HttpException(Response.error(401, body)));
        assertEquals(BaseError.ErrorType.Api, error.getType());
        assertEquals("Invalid participant", error.getMessage());
    }
}
