/*
 * Dagger module that builds the app's singleton networking stack: an OkHttpClient carrying the
 * interceptors, a Retrofit instance built on that client, and the IClaimITApi implementation that
 * Retrofit generates. Each provider takes the previous one's result, so all injected API calls
 * share one client and its token-refresh interceptor.
 */
package com.teltezo.claimit.framework.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@dagger.Module
public class ClaimItApiModule {

    @Provides
    @Singleton
    public OkHttpClient provideHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE keeps the logging interceptor in the chain while it logs nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        ClaimItApiInteractor myInterceptor = new ClaimItApiInteractor();

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        // Application interceptors run in the order they are added, so logging sees each request
        // before ClaimItApiInteractor does. Stetho is a network interceptor and sees the request
        // as sent. Both timeouts come to 60 seconds.
        return RetrofitUrlManager.getInstance()
                .with(okBuilder
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(logging)
                        .addInterceptor(myInterceptor)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(60*1000L, TimeUnit.MILLISECONDS)
                        .readTimeout(60*1000L, TimeUnit.MILLISECONDS))
                .build();
    }

    @Provides
    @Singleton
    public Retrofit provideRestAdapter(OkHttpClient client) {

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        // Scalars is registered before Gson so that String bodies pass through as plain text;
        // Retrofit uses the first converter that accepts a type.
        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://admin-host.example/api/")
                .client(client)
                .build();
    }

    @Provides
    @Singleton
    public IClaimITApi provideClaimItApi(Retrofit restAdapter) {
        return restAdapter.create(IClaimITApi.class);
    }

}
