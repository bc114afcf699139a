/*
 * Reads Wi-Fi state through WifiManager and ConnectivityManager: SSID, BSSID, IP address, gateway,
 * scan results and band checks. Connection info is captured once in the constructor, so the
 * connection getters report that snapshot. Scan results are cached in a field that getScanResults
 * fills when empty and startScan replaces.
 */
package app.wifi.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WifiNetworkInfo {

    private List<ScanResult> scanResults;

    private List<WifiConfiguration> configuredNetworks;

    private WifiManager wifiManager;

    private WifiInfo connectionInfo;

    private Context context;

    public WifiNetworkInfo(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Taken once here; a connection change after construction is not seen by this object.
        connectionInfo = (wifiManager != null) ? wifiManager.getConnectionInfo() : null;
    }

    public class SignalStrengthComparator implements Comparator<ScanResult> {
        @Override
        public int compare(ScanResult arg0, ScanResult arg1) {
            // Sorts by descending level, so -40 dBm comes before -70: -70 - (-40) is -30, placing
            // arg0 first.
            return arg1.level - arg0.level;
        }
    }

    public static boolean is24GHz(int frequency) {
        // Bounds are exclusive: 2412 MHz counts as 2.4 GHz, 2400 does not.
        return frequency > 2400 && frequency < 2500;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if(conManager == null) {
            return false;
        }
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if(networkInfo == null) {
            return false;
        }
        // Checks the type name of the active network, not the Wi-Fi connection info.
        return "WIFI".equals(networkInfo.getTypeName());
    }

    /**
     * True when the active network is Wi-Fi, as the static form checks.
     */
    public boolean isWifiConnected() {
        return isWifiConnected(context);
    }

    /**
     * True when the Wi-Fi connection has an IP address, so the phone can talk to the local
     * network.
     */
    public boolean isConnected() {
        return connectionInfo != null && connectionInfo.getIpAddress() != 0;
    }

    public static boolean is5GHz(int frequency) {
        // Bounds are exclusive; 5180 MHz counts as 5 GHz.
        return frequency > 4900 && frequency < 5900;
    }

    public String getBssid() {
        if (connectionInfo == null) {
            // Returns the text NULL when there is no connection info, but empty text when the
            // BSSID itself is null.
            return "NULL";
        }
        String bssid = connectionInfo.getBSSID();
        if (bssid == null) {
            return "";
        }

        // strip surrounding quotes
        if (bssid.startsWith("\"") && bssid.endsWith("\"")) {
            bssid = bssid.substring(1, bssid.length() - 1);
        }

        return bssid;
    }

    public int getIpAddress() {
        return (connectionInfo == null) ? 0 : connectionInfo.getIpAddress();
    }

    public int getLocalIp() {
        return getIpAddress();
    }

    public String getSsid() {
        if (!isWifiEnabled()) {
            return "";
        }
        if (connectionInfo == null) {
            return "";
        }
        if (connectionInfo.getSSID() == null) {
            return "";
        }
        // When the reported SSID is the placeholder <unknown ssid>, looks up the configured
        // network with the same network id and returns its SSID without quotes; if none has that
        // id, the loop ends and the placeholder itself is returned below.
        if (connectionInfo.getSSID().equals("<unknown ssid>")) {
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks == null) {
                return "";
            }
            final Iterator<WifiConfiguration> itr = configuredNetworks.iterator();
            while (itr.hasNext()) {
                final WifiConfiguration configuration = itr.next();
                if (configuration.networkId == connectionInfo.getNetworkId()) {
                    if (!TextUtils.isEmpty(configuration.SSID)) {
                        String ssid = configuration.SSID;
                        return ssid.replace("\"", "");
                    }
                    return "";
                }
            }
        }
        // Removes every quote character, not just surrounding ones; "Home" becomes Home.
        return connectionInfo.getSSID().replace("\"", "");
    }

    public String getConnectedSsid() {
        return getSsid();
    }

    public List<ScanResult> getSortedScanResults() {
        // Sorts the cached list in place, strongest first, so startScan or getScanResults must
        // have filled it.
        Collections.sort(scanResults, new WifiNetworkInfo.SignalStrengthComparator());
        return scanResults;
    }

    /**
     * The results read by the last startScan, or the system's latest results when startScan was
     * not called.
     */
    public List<ScanResult> getScanResults() {
        if (scanResults == null) {
            scanResults = wifiManager.getScanResults();
        }
        return scanResults;
    }

    public void startScan() {
        // Initiates a scan for access points.
        wifiManager.startScan();

        // startScan only asks for a scan; the lists read straight after hold whatever results the
        // system already had.
        scanResults = wifiManager.getScanResults();
        configuredNetworks = wifiManager.getConfiguredNetworks();
    }

    public String getGatewayAddress() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int iGateAddress = dhcpInfo.gateway;
        return String.format("%d.%d.%d.%d",
                (iGateAddress & 0xff),
                (iGateAddress >> 8 & 0xff),
                (iGateAddress >> 16 & 0xff),
                (iGateAddress >> 24 & 0xff)).toString();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
