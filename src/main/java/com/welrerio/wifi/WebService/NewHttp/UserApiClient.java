/*
 * Holds one process-wide Retrofit instance, set up with AuthHeaderInterceptor, and the
 * CloudService proxy created from it. It mirrors ApiClient, but its requests carry JSON headers
 * and honour the https marker.
 */
package com.welrerio.wifi.WebService.NewHttp;

import com.welrerio.wifi.api.CloudApi.CloudService;

import retrofit2.Retrofit;

/**
 * Retrofit Rest Api 客户端
 */
public class UserApiClient {
    private static UserApiClient instance;

    private Retrofit retrofit;
    private CloudService api;

    private UserApiClient() {
        retrofit = RetrofitFactory.create(new AuthHeaderInterceptor());
        api = retrofit.create(CloudService.class);
    }

    public static UserApiClient getInstance() {
        if (instance == null) {
            synchronized (UserApiClient.class) {
                if (instance == null) {
                    instance = new UserApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the constructor's proxy; clazz is used only when that field is null.
     */
    public CloudService getApi(Class<CloudService> clazz) {
        if (api == null) {
            api = retrofit.create(clazz);
        }
        return api;
    }

    /**
     * Clearing the instance makes the next getInstance build a new client and interceptor chain.
     */
    public void reset() {
        instance = null;
    }
}
