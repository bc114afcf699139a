/*
 * Static helpers with no state of their own: colour constants, byte interpolation, module
 * classification, short duration text, VPN detection and checks for a device's own access point.
 * Each works only on its arguments and on the system's network interfaces.
 */
package com.welrerio.wifi.Common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.ModuleType.BaseModuleType;

import app.wifi.network.WifiNetworkInfo;

import netutil.NetworkUtils;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class DeviceUtils {
    public static final int COLOR_CREAM = Color.rgb(255, 237, 222);
    public static final int COLOR_DEEP_ORANGE = Color.rgb(255, 136, 13);
    public static final int COLOR_LAVENDER = Color.rgb(235, 238, 255);
    public static final int COLOR_PEACH = Color.rgb(255, 199, 154);
    public static final int COLOR_SOFT_ORANGE = Color.rgb(255, 197, 143);

    /**
     * Factor 1 gives a, and factor 0 gives b. For example, factor 0.25 with a=0 and b=200 gives 0
     * + 200*0.75 = 150. The int cast truncates toward zero, and the byte cast keeps the low 8
     * bits, so 150 is stored as -106.
     */
    public static byte interpolateByte(float factor, int a, int b) {
        return (byte) ((int) (a + (b - a) * (1.0f - factor)));
    }

    /**
     * moduleId must not be null, since equalsIgnoreCase is called on it before the empty check.
     * The listed ids and an empty id give 0, and every other id gives 3.
     */
    public static int getModuleKind(BaseModuleType type) {
        if (type.moduleId.equalsIgnoreCase("HF-LPB100-ZJ002")) {
            return 0;
        }
        if (type.moduleId.equalsIgnoreCase("HF-LPB100-ZJ001") ||
                type.moduleId.equalsIgnoreCase("HF-LPB100-ZJ011") ||
                type.moduleId.equalsIgnoreCase("HF-A11-ZJ002") ||
                TextUtils.isEmpty(type.moduleId)) {
            return 0;
        }
        return 3;
    }

    /**
     * Minutes and seconds come from integer division. So 125 gives 2 minutes 5 seconds, 120 uses
     * the minute-only text, and 3725 gives 1 hour 2 minutes with the 5 seconds dropped. Values
     * below 60, including negatives, use the seconds text.
     */
    public static String formatDuration(Context context, int seconds) {
        if (seconds < 60) {
            return context.getString(R.string.TIME_short_second).replace("{Second}", String.valueOf(seconds));
        }
        if (seconds == 60) {
            return context.getString(R.string.TIME_short_minute).replace("{Minute}", String.valueOf(1));
        }
        if (seconds < 3600) {
            int minutes = seconds / 60;
            int remainSeconds = seconds - minutes * 60;
            if (remainSeconds > 0) {
                return context.getString(R.string.TIME_short_minute_second)
                        .replace("{Minute}", String.valueOf(minutes))
                        .replace("{Second}", String.valueOf(remainSeconds));
            }
            return context.getString(R.string.TIME_short_minute).replace("{Minute}", String.valueOf(minutes));
        }
        int hours = seconds / 3600;
        int minutes = (seconds - hours * 3600) / 60;
        return context.getString(R.string.TIME_short_hours_minute)
                .replace("{Hour}", String.valueOf(hours))
                .replace("{Minute}", String.valueOf(minutes));
    }

    /**
     * Returns true at the first interface that is up, has addresses and is named tun0 or ppp0. Any
     * Throwable while reading the interfaces is printed and treated as no VPN.
     */
    public static boolean isVpnActive() {

        boolean isVpn = false;
        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();

            if (enumNetworkInterfaces != null) {
                while (enumNetworkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();

                    List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();

                    if (networkInterface.isUp() && interfaceAddresses.size() != 0) {
                        Log.d("SMB", "isVpnUsed() NetworkInterface Name: " + networkInterface.getName());
                        if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                            isVpn = true;
                            return isVpn;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return isVpn;
    }

    /**
     * getBssid must not return null, since toUpperCase is called on it before any check. Only a
     * connected Wi-Fi network counts, and it also needs non-empty identifiers, a recognised
     * network name and an address in the device's range.
     */
    public static boolean isDeviceNetwork(WifiNetworkInfo info) {
        boolean isOnline = info.isWifiConnected();

        if (isOnline) {
            String ssid = info.getSsid();
            String bssid = info.getBssid().toUpperCase();
            String ip = NetworkUtils.formatIpAddress(info.getIpAddress());

            // the device's own access point hands out addresses in 10.10.123.x
            if (ssid != null && !ssid.isEmpty()
                    && !bssid.isEmpty()
                    && !ip.isEmpty()
                    && !ip.equalsIgnoreCase("0.0.0.0")
                    && isLedNetSsid(ssid) && ip.startsWith("10.10.123.")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isLedNetSsid(String ssid) {
        // Android reports SSIDs wrapped in double quotes, so the quotes are removed first and a
        // quoted name still matches the prefixes.
        String clean = ssid.replace("\"", "");

        if (clean.startsWith("Armacost") || clean.startsWith("LEDnet") || clean.startsWith("FluxNet")) {
            return true;
        }
        return false;
    }

    /**
     * Matches any of the listed module-name prefixes or an empty string; s must not be null.
     */
    public static boolean isKnownModuleModel(String s) {
        if (s.startsWith("HF-LPB100-ZJ")
                || s.startsWith("HF-LPB100-ZJ002")
                || s.startsWith("HF-LPB100-ZJ001")
                || s.startsWith("HF-LPB100-ZJ011")
                || s.startsWith("HF-A11-ZJ00")
                || s.startsWith("HF-A11-ZJ")
                || s.isEmpty()
                || s.startsWith("AK001-ZJ")
                || s.startsWith("ZJ-RDA")) {
            return true;
        }
        return false;
    }
}
