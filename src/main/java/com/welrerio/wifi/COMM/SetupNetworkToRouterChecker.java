/*
 * Moves the phone onto the router's Wi-Fi network during setup. If Wi-Fi is already on that SSID,
 * compared ignoring case, the checker finishes at once with connected true. Otherwise
 * WifiConnectUtils is asked to join and the base checker is started with 25 seconds.
 * NetworkToRouterListener then sets connected and finishes when the join succeeds or fails.
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;

import app.wifi.network.WifiNetworkInfo;

import welrerio.wifi.library.net.WifiConnectUtils;

public class SetupNetworkToRouterChecker extends ProgressCheckerBase
{
    String ssid;
    String password = "";
    Boolean connected = false;
    int securityType;

    /**
     * No polling is done here; the result comes only from the early return or the join callbacks.
     */
    @Override
    protected synchronized void checkStep() {
    }

    public SetupNetworkToRouterChecker(String ssid, String pw, int securityType)
    {
        this.ssid = ssid;
        this.password = pw;
        this.securityType = securityType;
    }

    public void startChecking()
    {
        AppLog.logDebug("======================SetupNetworkToRouterChecker startChecking");

        WifiNetworkInfo network = new WifiNetworkInfo(App.getInstance());
        if (network.isWifiConnected())
        {
            String currentSSID = network.getSsid();
            if (currentSSID != null && !currentSSID.isEmpty()
                    && currentSSID.equalsIgnoreCase(this.ssid))
            {
                this.connected = true;
                finish();
                return;
            }
        }

        WifiConnectUtils wifiConnection = new WifiConnectUtils(App.getInstance());
        wifiConnection.setConnectListener(new NetworkToRouterListener(this));
        wifiConnection.connect(ssid, password, securityType);

        start(25 * 1000);
    }


}
