/*
 * Watches for the phone to leave the Wi-Fi network named at construction. Each checkStep finishes
 * the checker with changed set once Wi-Fi is down, the SSID is unknown, or it differs from the
 * expected one ignoring case. startChecking resets changed and calls start(15000).
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;

import app.wifi.network.WifiNetworkInfo;

public class SetupNetworkChangeChecker extends ProgressCheckerBase
{
    String expectedSsid = "";
    Boolean changed = false;

    public SetupNetworkChangeChecker(String ssid)
    {
        expectedSsid = ssid;
    }

    @Override
    protected synchronized void checkStep() {
        WifiNetworkInfo network = new WifiNetworkInfo(App.getInstance());
        String ssid = network.getSsid();
        if (!network.isWifiConnected()
                || ssid == null
                || !ssid.equalsIgnoreCase(expectedSsid))
        {
            changed = true;

            finish();
        }
    }


    public void startChecking() {
        AppLog.logDebug("======================SetupNetworkChangeChecker startChecking");

        changed = false;
        start(15 * 1000);
    }


}
