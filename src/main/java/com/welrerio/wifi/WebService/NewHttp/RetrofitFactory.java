package com.welrerio.wifi.WebService.NewHttp;

import com.welrerio.wifi.ServerAddresses;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.B;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.F;
import retrofit2.a.a.a_2;

/**
 * Retrofit 工厂
 */
public class RetrofitFactory {
    public static F create(B interceptor) {
        okhttp3.F.a_2 okHttpBucker = new okhttp3.F.a_2();

        TrustManager[] trustManagers = new TrustManager[]{new SystemTrustManager()};

        try {
            // If SSLContext setup throws, the error is only logged and the client keeps OkHttp's
            // default socket factory.
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustManagers, new SecureRandom());
            okHttpBucker.a(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Connect timeout is 5 seconds; the other two limits are 10 seconds each.
        okHttpBucker.a(5, TimeUnit.SECONDS);
        okHttpBucker.c(10, TimeUnit.SECONDS);
        okHttpBucker.b(10, TimeUnit.SECONDS);
        // The header interceptor is added before logging, so the log shows requests after header
        // and URL rewriting.
        okHttpBucker.a(interceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 不输出请求头和请求体，避免token等敏感信息写入日志
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpBucker.a(logging);

        F.a_2 retrofitBuilder = new F.a_2();
        retrofitBuilder.a(okHttpBucker.a());
        retrofitBuilder.a(retrofit2.adapter.rxjava2.g.a());
        retrofitBuilder.a(a_2.a());
        // Both clients share the same base URL; only the interceptor differs.
        retrofitBuilder.a(ServerAddresses.appBaseUrl);

        return retrofitBuilder.a();
    }
}
