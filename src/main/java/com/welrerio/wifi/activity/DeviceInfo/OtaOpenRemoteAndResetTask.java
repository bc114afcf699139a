/*
 * Background task that takes a MAC address as its first parameter and sends the device's server
 * address to the Wi-Fi module. On success it passes the carried TcpStatus on to startWaitForReset;
 * otherwise it calls reportRemoteError.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.os.AsyncTask;

import wifi.module.command.WifiModuleConfig;
import app.wifi.led.ResultWrapper;

class OtaOpenRemoteAndResetTask extends AsyncTask<String, Void, ResultWrapper<Boolean>> {
    final OTAActivity activity;
    final WifiModuleConfig.TcpStatus callback;

    OtaOpenRemoteAndResetTask(OTAActivity activity, WifiModuleConfig.TcpStatus tcpStatus) {
        this.activity = activity;
        this.callback = tcpStatus;
    }

    @Override
    protected ResultWrapper<Boolean> doInBackground(String... params) {
        String mac = params[0];
        // When both isHfLpbModule() and isAkModule() are false the TCP client command is used; the
        // other modules use the socket command, which also takes the legacy-protocol flag.
        if (!activity.deviceInfo.isHfLpbModule() && !activity.deviceInfo.isAkModule()) {
            return WifiModuleConfig.configureTcpClient(mac, activity.deviceInfo.getServerAddress());
        }
        return WifiModuleConfig.setSocketConfig(mac, activity.deviceInfo.getServerAddress(), activity.deviceInfo.getModuleType().isLegacyProtocol());
    }

    @Override
    protected void onPostExecute(ResultWrapper<Boolean> booleanResultWrapper) {
        // Success needs a zero code and a true value; a zero code with false is still treated as
        // an error.
        if (booleanResultWrapper.getCode() == 0 && booleanResultWrapper.getValue().booleanValue()) {
            OTAActivity.startWaitForReset(activity, callback);
        } else {
            activity.reportRemoteError("OpenRemoteFunctionAndReset error");
        }
        super.onPostExecute(booleanResultWrapper);
    }
}
