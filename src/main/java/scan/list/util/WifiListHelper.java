package scan.list.util;

import com.welrerio.wifi.Model.WifiInfo;

import java.util.ArrayList;

/**
 * Builds a router list with one entry per SSID.
 */
public class WifiListHelper {

    /**
     * Adds wifi to list unless the list already holds its SSID; then the entry with the stronger
     * signal is kept.
     */
    public void addWifi(WifiInfo wifi, ArrayList<WifiInfo> list) {
        // This is a linear scan, so building a list of n routers costs about n²/2 comparisons.
        for (int i = 0; i < list.size(); i++) {
            WifiInfo existing = list.get(i);
            if (existing.getSsid().equals(wifi.getSsid())) {
                // level is in dBm and negative, so the larger value is stronger: -45 replaces -70.
                // On a tie the entry already in the list stays.
                if (wifi.getScanResult().level > existing.getScanResult().level) {
                    list.set(i, wifi);
                }
                return;
            }
        }
        list.add(wifi);
    }
}
