/*
 * Error path for the scene upload that follows a login. Login has already succeeded and saved its
 * response, yet this callback clears that stored response while keeping the account name. It then
 * posts the error to LoginCallback on the main handler, when a callback was given.
 */
package com.welrerio.wifi.Common;

import com.welrerio.wifi.WebService.Models.LoginResponse;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class SceneSyncErrorCallback extends ErrorConsumer {
    final App app;
    final String userName;
    final App.LoginCallback callback;

    SceneSyncErrorCallback(App app, String userName, App.LoginCallback callback) {
        this.app = app;
        this.userName = userName;
        this.callback = callback;
    }

    @Override
    public void onError(RequestErrorException exception) {
        AppSettings.getInstance().putString("AccountUserID", this.userName);
        AppSettings.getInstance().setLoginResponse((LoginResponse) null);
        App.LoginCallback callback = this.callback;
        App.mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(exception);
            }
        });
    }
}
