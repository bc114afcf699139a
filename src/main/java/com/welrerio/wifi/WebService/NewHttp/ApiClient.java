/*
 * Holds one process-wide Retrofit instance, built by RetrofitFactory with HeaderInterceptor, and
 * the SceneApi proxy created from it; callers reach the proxy through getInstance().getApi(...).
 */
package com.welrerio.wifi.WebService.NewHttp;

import com.welrerio.wifi.api.SceneImageService.SceneApi;

import retrofit2.Retrofit;

/**
 * Retrofit Rest Api 客户端
 */
public class ApiClient {
    private static ApiClient instance;

    private Retrofit retrofit;
    private SceneApi api;

    private ApiClient() {
        retrofit = RetrofitFactory.create(new HeaderInterceptor());
        api = retrofit.create(SceneApi.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the proxy built in the constructor; clazz is used only when that field is null.
     */
    public SceneApi getApi(Class<SceneApi> clazz) {
        if (api == null) {
            api = retrofit.create(clazz);
        }
        return api;
    }

    /**
     * Clearing the instance makes the next getInstance build a new Retrofit and proxy.
     */
    public void reset() {
        instance = null;
    }
}
