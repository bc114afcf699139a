package com.welrerio.wifi;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi side for the setup tests, through Robolectric's Wi-Fi shadows: the scan list,
 * location on, and the connected state the app waits for after a join (the sticky network state
 * broadcast says connected; ShadowWifiManager.reconnect puts the joined SSID into the connection info).
 */
final class SetupWifi {

    private SetupWifi() {
    }

    /** Networks given as {ssid, capabilities}, all on 2.4 GHz. */
    static void scan(String[]... networks) {
        List<ScanResult> results = new ArrayList<>();
        for (String[] n : networks) {
            ScanResult r = new ScanResult();
            r.SSID = n[0];
            // The BSSID ends with the entry's index so entries stay distinct: the fourth network
            // gets 02:00:00:00:00:03.
            r.BSSID = "02:00:00:00:00:0" + results.size();
            r.capabilities = n[1];
            // 2412 MHz is 2.4 GHz channel 1.
            r.frequency = 2412;
            // Signal drops 1 dBm per entry, so the first network listed is the strongest: -40,
            // -41, -42.
            r.level = -40 - results.size();
            results.add(r);
        }
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
        // Scan results reach the app only with location permission granted and a location provider
        // on.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** The phone's Wi-Fi address (a loopback one) and the system's "connected" state broadcast. */
    static void connectedState(String ip) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The shadow edits the connection info in place, so later reads see this address.
        ShadowWifiInfo info = Shadows.shadowOf(wm.getConnectionInfo());
        info.setInetAddress(InetAddress.getByName(ip));
        Intent state = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        state.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Sticky, so a receiver the app registers later still gets the connected state at once.
        app.sendStickyBroadcast(state);
    }

    /** The phone is on the given network: its SSID and address, and Wi-Fi the active network. */
    static void onNetwork(String ssid, String ip) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ShadowWifiInfo info = Shadows.shadowOf(wm.getConnectionInfo());
        info.setSSID(ssid);
        info.setInetAddress(InetAddress.getByName(ip));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // the shadow leaves the type name empty; a real Wi-Fi NetworkInfo is named "WIFI"
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting both the SSID and the active network is needed; either alone leaves the phone
        // off this network.
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
    }
}
