/*
 * Turns the outcome of App.login into screen actions. On error it hides the spinner and shows the
 * request error; on success it refreshes devices, marks remote login as successful and closes the
 * login screen with RESULT_OK.
 */
package com.welrerio.wifi.activity.User;

import android.app.Activity;
import android.content.Intent;

import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class LoginResultCallback implements App.LoginCallback {
    final LoginActivity activity;
    final String userId;

    LoginResultCallback(LoginActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override public void onError(RequestErrorException e) {
        this.activity.hideLoading();
        this.activity.showRequestError(e);
    }

    @Override public void onSuccess() {
        this.activity.hideLoading();
        // When getInstance returns null, the device steps are skipped but the result is still
        // returned.
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().refreshDevices();
            ConnectionManager.getInstance().setRemoteLoginStatus(ConnectionManager.RemoteLoginStatus.RemoteLoginStatus_LoginSuccess);
        }
        Intent intent = new Intent();
        // userId holds the account the user typed, and it is returned under "user_id".
        intent.putExtra("user_id", this.userId);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
