/*
 * Acts as an OkHttp application interceptor for the app's API calls. Before each request it checks
 * the stored token's expiration and, once that time has passed, fetches a refresh through
 * TokenRequest and saves the new expiration. It then adds JSON content headers, proceeds, and
 * reads the whole response body to inspect a JSON status flag. An error list containing the
 * invalid-access-token message logs the user out through restartApp. Because reading the body
 * consumes it, the response is rebuilt with a copy of the text before it is returned.
 */
package com.teltezo.claimit.framework.api;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.ErrorObj;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.login.LoginActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimItApiInteractor implements Interceptor {

    @Inject
    ISettingsRepository appSettings;

    public ClaimItApiInteractor() {
        // Field injection runs here, so the app component must exist before this interceptor is
        // built; otherwise appSettings is never set.
        App.getAppComponent().inject(this);
    }

    /**
     * Logs the user out and restarts at the login screen
     */
    private void restartApp() {
        // Clears the session flags and the saved timeout so the app comes back logged out.
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the existing back stack.
        appSettings.setSessionTimeOut(false);
        appSettings.setConsentGiven(false);
        appSettings.setLoggedIn(false);
        appSettings.saveTimeout(0);

        Intent intent = new Intent(App.getAppContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getAppContext().startActivity(intent);
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Token token = appSettings.getToken();

        /* Refresh Expired token */
        if (token != null && appSettings.isLoggedIn()) {

            String expiration = token.getExpiration();

            // The expiration is read as a UTC timestamp in this exact pattern and compared with
            // the current UTC time; a value in any other format makes parseDateTime throw.
            DateTime shiftEnd = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                    .withZoneUTC()
                    .parseDateTime(expiration);

            if ((new DateTime()).toDateTime(DateTimeZone.UTC).isAfter(shiftEnd)) {

                // Runs the refresh call synchronously on the interceptor's thread; an empty string
                // means the call failed, and the request then goes ahead with the old token.
                String str = new TokenRequest(token, appSettings).getRefreshToken();

                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject baseObj = new JSONObject(str);

                        if (baseObj.optBoolean("status")) {
                            JSONObject dataJsonObj = baseObj.getJSONObject("data");
                            // Only the expiration is replaced, taken from data.expiration; the
                            // rest of the stored token is saved unchanged.
                            token.setExpiration(dataJsonObj.getString("expiration"));
                            appSettings.saveToken(token);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Wrapping is required because intercept may only throw IOException; the
                        // caller then sees the call fail with the JSON parse message.
                        throw new NoConnectivityException(e);
                    }
                }
            }
        }

        /* Pass network request */
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json");

        Response response = chain.proceed(builder.build());
        ResponseBody responseBody = response.body();
        String res = null;

        if (responseBody != null) {
            // string() reads and closes the body, so it can be read only once; res keeps the text
            // for both the inspection below and the rebuilt response.
            res = responseBody.string();
        }

        if (!TextUtils.isEmpty(res)) {

            try {

                JSONObject jsonObject = new JSONObject(res);

                if (jsonObject.has("status")) {

                    // Error parsing starts only when status is present and false; a missing errors
                    // array throws JSONException and ends up in the catch below.
                    if (!jsonObject.optBoolean("status")) {
                        Type listType = new TypeToken<List<ErrorObj>>() {
                        }.getType();
                        List<ErrorObj> yourClassList = new Gson()
                                .fromJson(jsonObject.getJSONArray("errors").toString(), listType);

                        for (ErrorObj errors : yourClassList) {
                            // The first matching message logs the user out and ends the loop, so
                            // restartApp runs at most once per response.
                            if (errors.getMessage().equalsIgnoreCase("Access token provided is not valid.")) {
                                appSettings.setAllowOfflineLogin(false);
                                restartApp();
                                break;
                            }
                        }

                    }
                }

            } catch (JSONException e) {

                e.printStackTrace();

                // Bodies that are not a JSON object, such as plain text or a JSON array, land here
                // and are reported as a content-view event carrying the pin, the time, the parse
                // message and the full response text.
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("ID: " + appSettings.getParticipatePin() + "time:" + new DateTime() + "\nerror: " + e.getMessage())
                        .putContentType("full_text:\t" + res)
                        .putContentId("API-Error"));

            }
        }

        // The body was consumed above, so hand a fresh copy downstream
        if (responseBody != null) {
            return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), res)).build();
        }

        // With no body there is nothing to copy, so only a rebuilt copy of the response is
        // returned.
        return response.newBuilder().build();

    }

    public class NoConnectivityException extends IOException {
        private JSONException e;

        NoConnectivityException(JSONException e) {
            this.e = e;
        }

        @Override
        public String getMessage() {
            // Falls back to a generic connectivity message when no JSON exception was given.
            if (e != null)
                return e.getMessage();

            return "Please check your connection.";
        }
    }
}
