// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager), which no registry here serves.
// Written from the app's calls: with(OkHttpClient.Builder) installs an interceptor; once
// setGlobalDomain(url) is called every request goes to that URL's scheme, host and port, keeping
// its own path and query.
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;

    private final Interceptor interceptor = chain -> {
        Request request = chain.request();
        HttpUrl domain = globalDomain;
        if (domain == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Puts the rewriting interceptor first, so the app's own interceptors already see the
     * rewritten URL.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        if (!builder.interceptors().contains(interceptor)) {
            builder.interceptors().add(0, interceptor);
        }
        return builder;
    }

    /**
     * @param url an absolute http(s) URL; its scheme, host and port replace those of every request
     *            from now on. Throws IllegalArgumentException if it is not a valid URL.
     */
    public void setGlobalDomain(String url) {
        globalDomain = HttpUrl.get(url);
    }
}
