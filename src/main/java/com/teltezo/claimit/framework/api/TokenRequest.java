/*
 * Performs a one-off, synchronous token refresh call on its own Retrofit client and returns the
 * raw response text. ClaimItApiInteractor calls it when the stored token has expired. Because this
 * client leaves out that interceptor, the refresh call cannot trigger another expiry check. The
 * base URL comes from the user's subdomain when one is stored; otherwise a fixed default is used.
 */
package com.teltezo.claimit.framework.api;

import android.text.TextUtils;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TokenRequest {

    private final Token token;

    private ISettingsRepository appSettings;

    public TokenRequest(Token token, ISettingsRepository appSettings) {
        this.token = token;
        this.appSettings = appSettings;
    }

    public String getRefreshToken(){

        // Adds only the JSON headers, matching the main interceptor but without its token handling
        // or response inspection.
        Interceptor myInterceptor = chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json");
            return chain.proceed(builder.build());
        };

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(myInterceptor)
                .build();

        User user = appSettings.getUser();

        String baseUrl;
        // "api/" is appended directly, so a subdomain ending in a slash gives an api path that
        // also ends in the slash Retrofit requires of a base URL.
        if (user != null && !TextUtils.isEmpty(user.getSubDomain()))
            baseUrl = user.getSubDomain()+"api/";
        else
            baseUrl = "https://admin-host.example/api/";

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build();

        IClaimITApi iClaimITApi = retrofit.create(IClaimITApi.class);

        // The current time is sent in the same UTC yyyy-MM-dd HH:mm:ss pattern that the
        // interceptor uses to parse expirations.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZoneUTC();

        DateTime date = new DateTime();
        date = date.toDateTime(DateTimeZone.UTC); // date to UTC

        formatter.print(date);
        String formattedTime = formatter.print(date);

        // blockingSingle waits for the result on the calling thread; any error becomes an empty
        // string, which the interceptor treats as no refresh.
        return iClaimITApi.getRefreshToken(token.getRefreshToken(), formattedTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem("")
                .blockingSingle();
    }
}
