package netutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import app.wifi.network.DeviceIdMatcher;
import common.graphics.color.ColorMath;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * IPv4 texts of the int addresses Android reports (first octet in the low byte), the phone's
 * network details for the diagnose report, socket setting matching and range mapping.
 */
public class NetworkUtils {

    /**
     * For example 0x0101A8C0 gives "192.168.1.1".
     */
    public static String intToIp(int ip) {
        return String.format(Locale.US, "%d.%d.%d.%d",
                ip & 0xFF, (ip >> 8) & 0xFF, (ip >> 16) & 0xFF, (ip >> 24) & 0xFF);
    }

    /**
     * Same as intToIp.
     */
    public static String formatIpAddress(int ip) {
        return intToIp(ip);
    }

    /**
     * The first three octets with the trailing dot, for example "192.168.1.".
     */
    public static String getIpPrefix(int ip) {
        // The fourth octet is dropped, so appending a host number gives an address in the same
        // /24.
        return String.format(Locale.US, "%d.%d.%d.", ip & 0xFF, (ip >> 8) & 0xFF, (ip >> 16) & 0xFF);
    }

    /**
     * Compares two module socket settings such as "TCP,8899,mhABCDEFG12.v1", as DeviceIdMatcher
     * does.
     */
    public static boolean matches(String socketConfig1, String socketConfig2) {
        return DeviceIdMatcher.matches(socketConfig1, socketConfig2);
    }

    public static float mapRange(float inMin, float inMax, float outMin, float outMax, float value) {
        return ColorMath.mapRange(inMin, inMax, outMin, outMax, value);
    }

    /**
     * Same as mapRange, with the value last.
     */
    public static float map(float inMin, float inMax, float outMin, float outMax, float value) {
        return mapRange(inMin, inMax, outMin, outMax, value);
    }

    /**
     * Looks the domain up. "remoteInet" holds the InetAddress[] found, or null when the lookup
     * fails, and "useTime" the milliseconds it took as text.
     */
    public static Map<String, Object> resolveDomain(String domain) {
        Map<String, Object> result = new HashMap<>();
        // The time is taken around the lookup alone. It is also recorded when the lookup fails.
        long start = System.currentTimeMillis();
        InetAddress[] addresses;
        try {
            // This blocks on DNS; call it off the main thread.
            addresses = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            // A failed lookup leaves "remoteInet" null, so callers must check it before reading
            // the array.
            addresses = null;
        }
        result.put("useTime", String.valueOf(System.currentTimeMillis() - start));
        result.put("remoteInet", addresses);
        return result;
    }

    /**
     * The name of the mobile operator, "" without a SIM.
     */
    public static String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // getActiveNetworkInfo is null when no network is active; that counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The type name of the active network, such as "WIFI" or "MOBILE", or "NONE" without one.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? "NONE" : info.getTypeName();
    }

    /**
     * The phone's Wi-Fi address, for example "192.168.1.23".
     */
    public static String getWifiLocalIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return intToIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    /**
     * The gateway of the Wi-Fi network, for example "192.168.1.1".
     */
    public static String getGateway(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return intToIp(wifiManager.getDhcpInfo().gateway);
    }

    /**
     * The first IPv4 address of an interface other than loopback, such as the mobile data one, or
     * null when there is none.
     */
    public static String getLocalIp() {
        try {
            // Interfaces come in the order the system lists them, so which address is "first" is
            // not fixed across devices.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped even when they are the only ones on an interface.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces gives null, the same as having none.
            return null;
        }
        return null;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
}
