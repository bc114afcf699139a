package com.welrerio.wifi.WebService.NewHttp;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;

import java.util.List;

import okhttp3.A;
import okhttp3.B;
import okhttp3.I;
import okhttp3.N;

/**
 * HTTP请求拦截器，这里主要是自定义Header
 */
public class AuthHeaderInterceptor implements B {
    @Override
    public N a(B.a_2 chain) {
        // The token header is always set, even when the stored token is empty after a 401 cleared
        // it.
        String token = AppSettings.getInstance().getToken();

        I original = chain.e();
        I.a_2 requestBuilder = original.f();
        // Method and body are copied over unchanged; only headers and, for marked requests, the
        // URL are replaced.
        requestBuilder.a(original.e(), original.a())
                .b("User-Agent", App.getInstance().getUserAgent())
                .b("Accept-Language", App.getInstance().getLocaleTag())
                .b("Content-Type", "application/json")
                .b("Accept", "application/json")
                .b("token", token);

        // 带有 "https" 头的请求改用 https 地址
        List<String> httpsList = original.b("https");
        if (httpsList != null && httpsList.size() >0){
            // The marker header is removed so it is never sent to the server.
            requestBuilder.a("https");
            // Every "http" in the URL becomes "https", including one in the path or query, and a
            // URL already on https becomes "httpss".
            requestBuilder.a(A.d((original.g().p()).toString()
                    .replace("http","https")));
        }

        I request = requestBuilder.a();
        return chain.a(request);
    }
}
