/*
 * Background task that reads the module's remote-connection state for the MAC given as its first
 * parameter. On a zero result code it hands the TcpStatus to startApplyResults; any other code
 * leads to reportRemoteError.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.os.AsyncTask;

import wifi.module.command.WifiModuleConfig;
import app.wifi.led.ResultWrapper;

class OtaRemoteInfoTask extends AsyncTask<String, Void, ResultWrapper<WifiModuleConfig.TcpStatus>> {
    final OTAActivity activity;

    OtaRemoteInfoTask(OTAActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResultWrapper<WifiModuleConfig.TcpStatus> doInBackground(String... params) {
        String mac = params[0];
        // The query depends on two tests, module family and registration. For example, a
        // registered module for which isHfLpbModule() and isAkModule() are both false uses
        // getTcpInfo, while an unregistered AK module uses getSocketStatus with the server
        // address, connect string and legacy flag.
        if (!activity.deviceInfo.isHfLpbModule() && !activity.deviceInfo.isAkModule()) {
            if (activity.deviceInfo.isModuleRegistered()) {
                return WifiModuleConfig.getTcpInfo(mac);
            }
            return WifiModuleConfig.getTcpStatus(mac);
        } else if (activity.deviceInfo.isModuleRegistered()) {
            return WifiModuleConfig.getSocketInfo(mac, activity.deviceInfo.getServerAddress(), activity.deviceInfo.getConnectString(), activity.deviceInfo.getModuleType().isLegacyProtocol());
        } else {
            return WifiModuleConfig.getSocketStatus(mac, activity.deviceInfo.getServerAddress(), activity.deviceInfo.getConnectString(), activity.deviceInfo.getModuleType().isLegacyProtocol());
        }
    }

    @Override
    protected void onPostExecute(ResultWrapper<WifiModuleConfig.TcpStatus> tcpStatusResultWrapper) {
        // Only the code is checked before the value is passed on.
        if (tcpStatusResultWrapper.getCode() == 0) {
            OTAActivity.startApplyResults(activity, tcpStatusResultWrapper.getValue());
        } else {
            activity.reportRemoteError("get remoteInfo error");
        }
    }
}
