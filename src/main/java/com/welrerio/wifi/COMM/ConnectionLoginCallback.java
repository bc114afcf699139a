/*
 * Maps the outcome of an account login onto ConnectionManager's remote login status and, on
 * success, goes on to load the account's remote devices.
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class ConnectionLoginCallback implements App.LoginCallback {
    final ConnectionManager connectionManager;

    ConnectionLoginCallback(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public void onError(RequestErrorException error) {
        // Only error code 10033 gives the password status, and that branch leaves the login status
        // untouched; every other code sets it to 2 and reports a network error.
        if (error.getCode() == 10033) {
            //密码错误
            connectionManager.manager.setRemoteLoginStatus(ConnectionManager.RemoteLoginStatus.RemoteLoginStatus_LoginPasswordError);
        } else {
            connectionManager.setLoginStatus(2);
            connectionManager.manager.setRemoteLoginStatus(ConnectionManager.RemoteLoginStatus.RemoteLoginStatus_LoginNetworkError);
        }
    }

    @Override
    public void onSuccess() {
        connectionManager.manager.setRemoteLoginStatus(ConnectionManager.RemoteLoginStatus.RemoteLoginStatus_LoginSuccess);
        connectionManager.loadRemoteDevices();
    }
}
