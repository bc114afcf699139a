/*
 * Reports the outcome of a Wi-Fi join to SetupNetworkToRouterChecker. Success or failure sets its
 * connected flag, and the checker is finished either way, so the flag is set before finish() runs.
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.Common.AppLog;

import welrerio.wifi.library.net.WifiConnectUtils;

class NetworkToRouterListener implements WifiConnectUtils.ConnectListener
{
    final SetupNetworkToRouterChecker owner;

    NetworkToRouterListener(SetupNetworkToRouterChecker checker)
    {
        this.owner = checker;
    }

    @Override
    public void onWifiConnectSuccessful(String ssid)
    {
        AppLog.logDebug("SetupNetworkToRouterChecker onWifiConnectSuccessful: ssID=" + ssid);
        this.owner.connected = true;
        this.owner.finish();
    }

    @Override
    public void onWifiConnectFailed(String ssid)
    {
        AppLog.logDebug("SetupNetworkToRouterChecker onWifiConnectFailed: ssID=" + ssid);
        this.owner.connected = false;
        this.owner.finish();
    }
}
