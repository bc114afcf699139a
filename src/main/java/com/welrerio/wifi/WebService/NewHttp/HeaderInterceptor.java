package com.welrerio.wifi.WebService.NewHttp;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;

import okhttp3.B;
import okhttp3.I;
import okhttp3.N;

/**
 * HTTP请求拦截器，这里主要是自定义Header
 */
public class HeaderInterceptor implements B {
    @Override
    public N a(B.a_2 chain) {
        String token = AppSettings.getInstance().getToken();

        I original = chain.e();
        // Unlike AuthHeaderInterceptor, no Content-Type or Accept is forced here, so multipart and
        // other bodies keep their own type.
        I.a_2 requestBuilder = original.f();
        requestBuilder.a(original.e(), original.a())
                .b("User-Agent", App.getInstance().getUserAgent())
                .b("Accept-Language", App.getInstance().getLocaleTag())
                .b("token", token);

        I request = requestBuilder.a();

        return chain.a(request);
    }
}
