/*
 * Adds the user agent, locale tag and stored token headers to each request, read fresh each time,
 * before passing it down the OkHttp chain. Unlike AuthHeaderInterceptor, it sets no content-type
 * or accept header and leaves the URL scheme alone. ApiClient installs it.
 */
package com.welrerio.wifi.WebService.NewHttp;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP请求拦截器，这里主要是自定义Header
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String token = AppSettings.getInstance().getToken();

        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.method(original.method(), original.body())
                .header("User-Agent", App.getInstance().getUserAgent())
                .header("Accept-Language", App.getInstance().getLocaleTag())
                .header("token", token);

        Request request = requestBuilder.build();

        return chain.proceed(request);
    }
}
