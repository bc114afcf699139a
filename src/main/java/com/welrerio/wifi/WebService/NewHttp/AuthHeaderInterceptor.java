/*
 * Rewrites each outgoing request to carry the user agent, locale tag, JSON content type and accept
 * headers and the stored token, then hands it down the OkHttp chain. A request marked with an
 * "https" header loses that marker and has its URL scheme switched from http to https.
 */
package com.welrerio.wifi.WebService.NewHttp;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP请求拦截器，这里主要是自定义Header
 */
public class AuthHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The token is read on every request, so a token saved after login is used without
        // rebuilding the client.
        String token = AppSettings.getInstance().getToken();

        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // header() replaces any earlier value of the same name, so these five override headers
        // declared on the service interface.
        requestBuilder.method(original.method(), original.body())
                .header("User-Agent", App.getInstance().getUserAgent())
                .header("Accept-Language", App.getInstance().getLocaleTag())
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .header("token", token);

        // 带有 "https" 头的请求改用 https 地址
        List<String> httpsList = original.headers("https");
        // Only the presence of the marker matters, not its value.
        if (httpsList != null && httpsList.size() >0){
            // The marker is removed so it never reaches the server.
            requestBuilder.removeHeader("https");
            // Only the scheme is changed; a URL already on https stays as it is.
            requestBuilder.url(HttpUrl.get((original.url().url()).toString()
                    .replaceFirst("^http:","https:")));
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
