package lib.net.wifi;

import android.content.Context;

import app.wifi.network.WifiNetworkInfo;
import netutil.NetworkUtils;

/**
 * The current Wi-Fi as the main screen reads it, taken once at construction from WifiNetworkInfo.
 */
public class NetworkInfo {

    private final WifiNetworkInfo info;

    public NetworkInfo(Context context) {
        this.info = new WifiNetworkInfo(context);
    }

    /**
     * True when the active network is Wi-Fi; otherwise the phone may reach the devices through
     * mobile data instead.
     */
    public static boolean isNetworkReady(Context context) {
        // This is static and needs no instance, so it can be checked before any NetworkInfo is
        // built.
        return WifiNetworkInfo.isWifiConnected(context);
    }

    /**
     * The id the device list is loaded under, which is the current Wi-Fi's SSID
     * (ConnectionManager.startLoadDevices takes the SSID); "" without Wi-Fi.
     */
    public String getUserId() {
        return info.getSsid();
    }

    /**
     * The phone's Wi-Fi address as text, for example "10.10.123.2".
     */
    public String getIpAddress() {
        // getIpAddress is the Android int form, with the first octet in the low byte, which is
        // what intToIp expects.
        return NetworkUtils.intToIp(info.getIpAddress());
    }
}
