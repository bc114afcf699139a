/*
 * Builds a Retrofit client with the given header interceptor, RxJava2 call adaptation, Gson
 * conversion and the app's base URL. TLS certificates are checked through SystemTrustManager,
 * which defers to the platform's default trust store.
 */
package com.welrerio.wifi.WebService.NewHttp;

import com.welrerio.wifi.ServerAddresses;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工厂
 */
public class RetrofitFactory {
    /**
     * Each call builds a new OkHttpClient, so ApiClient and UserApiClient do not share a
     * connection pool.
     */
    public static Retrofit create(Interceptor interceptor) {
        OkHttpClient.Builder okHttpBucker = new OkHttpClient.Builder();

        TrustManager[] trustManagers = new TrustManager[]{new SystemTrustManager()};

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustManagers, new SecureRandom());
            okHttpBucker.sslSocketFactory(sc.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            // If the context cannot be set up, the error is only printed and the client keeps
            // OkHttp's default socket factory.
            e.printStackTrace();
        }
        // A connect attempt gives up after 5 s, and a single read or write after 10 s. A timeout
        // surfaces as SocketTimeoutException, which ErrorConsumer maps to code -2.
        okHttpBucker.connectTimeout(5, TimeUnit.SECONDS);
        okHttpBucker.writeTimeout(10, TimeUnit.SECONDS);
        okHttpBucker.readTimeout(10, TimeUnit.SECONDS);
        // The header interceptor is added before logging, so the requests that get logged already
        // carry its headers.
        okHttpBucker.addInterceptor(interceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 不输出请求头和请求体，避免token等敏感信息写入日志
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpBucker.addInterceptor(logging);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okHttpBucker.build());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // This uses a default Gson rather than GsonHelper's, so that helper's date pattern does
        // not apply when responses are parsed.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.baseUrl(ServerAddresses.appBaseUrl);

        return retrofitBuilder.build();
    }
}
