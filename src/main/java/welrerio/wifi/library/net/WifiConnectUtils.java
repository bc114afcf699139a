package welrerio.wifi.library.net;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import app.wifi.Logger;
import app.wifi.network.WifiNetworkInfo;

import java.util.List;

/**
 * Joins a Wi-Fi network through WifiManager and reports, on the main thread, success once the phone
 * is connected to that SSID, or failure when the join cannot start or has not finished within 25
 * seconds. Security types: 17 = open, 18 = WEP, 19 = WPA/WPA2 PSK.
 */
public class WifiConnectUtils {

    public interface OnConnectListener {
        void onSuccess(String ssid);

        void onFailure(String ssid);
    }

    public interface ConnectListener {
        void onWifiConnectSuccessful(String ssid);

        void onWifiConnectFailed(String ssid);
    }

    /**
     * Wi-Fi state while a join is watched: onConnected is called each time Wi-Fi reports connected.
     */
    public interface ConnectCallback {
        void onStart();

        void onConnected();

        void onStop();
    }

    private final Context context;

    private final WifiManager wifiManager;

    /**
     * The configuration of the network being joined; its SSID is in quotes.
     */
    WifiConfiguration config;

    OnConnectListener callback;

    /**
     * The SSID being joined, without quotes, as passed to the listener.
     */
    String result;

    volatile boolean connected = false;

    /**
     * Handler on the main looper, so failures and timeouts reach the listener on the main thread.
     */
    final TimeoutHandler timeoutHandler = new TimeoutHandler(this, Looper.getMainLooper());

    private WifiStateReceiver stateReceiver;

    public WifiConnectUtils(Context context) {
        // The application context, so the receivers registered on it do not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public void setOnConnectListener(OnConnectListener listener) {
        this.callback = listener;
    }

    public void setConnectListener(ConnectListener listener) {
        // null clears the listener.
        this.callback = (listener != null) ? new ConnectListenerAdapter(listener) : null;
    }

    /**
     * Joins a scanned network; its security type is read from the scan capabilities.
     */
    public void connect(ScanResult network, String password) {
        // WEP is checked first. For example, "[WPA2-PSK-CCMP][ESS]" gives 19, while
        // "[WPA2-EAP-CCMP]" contains neither and is joined as open (17).
        String capabilities = (network.capabilities != null) ? network.capabilities : "";
        int securityType;
        if (capabilities.contains("WEP")) {
            securityType = 18;
        } else if (capabilities.contains("PSK")) {
            securityType = 19;
        } else {
            securityType = 17;
        }
        connect(network.SSID, password, securityType);
    }

    public void connect(String ssid, String password, int securityType) {
        // Stops the previous join's receiver and pending message, so an earlier attempt cannot
        // report on this one.
        cancelTimeout();
        result = stripQuotes(ssid);
        // Reset for this attempt; volatile because other threads set it.
        connected = false;

        if (!wifiManager.isWifiEnabled()) {
            // Wi-Fi must be on for addNetwork and enableNetwork below.
            wifiManager.setWifiEnabled(true);
        }

        config = createConfig(result, password, securityType);
        // addNetwork returns -1 when the configuration is refused.
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1) {
            // A configuration for this SSID that another app owns cannot be replaced; join that one.
            networkId = findNetworkId(result);
        }
        // true disables the other configured networks, so the phone moves to this one.
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            Logger.debug("WifiConnectUtils cannot join " + result + ", networkId:" + networkId);
            // Failure is reported through the handler, so the listener is called on the main
            // thread as for a timeout.
            timeoutHandler.sendEmptyMessage(3);
            return;
        }
        wifiManager.reconnect();

        // Kept in a field so cancelTimeout can unregister it. The failure path above starts
        // neither the receiver nor the waiter.
        stateReceiver = new WifiStateReceiver(new ConnectStateListener(this));
        stateReceiver.start(context);
        new TimeoutWaiter(this).start();
    }

    /**
     * Removes every saved configuration with this SSID.
     */
    public void removeNetwork(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks can return null, and then nothing is removed.
        if (configs == null || ssid == null) {
            return;
        }
        String name = stripQuotes(ssid);
        for (WifiConfiguration item : configs) {
            // Quotes are stripped on both sides, so "Home" and "\"Home\"" match.
            if (item.SSID != null && stripQuotes(item.SSID).equals(name)) {
                wifiManager.removeNetwork(item.networkId);
            }
        }
    }

    /**
     * True when the phone is now connected to the given SSID (quotes ignored).
     */
    boolean matchesSsid(String ssid) {
        if (ssid == null) {
            return false;
        }
        String current = new WifiNetworkInfo(context).getSsid();
        // Only the given SSID is unquoted; the current SSID is compared as WifiNetworkInfo returns
        // it.
        return current != null && current.equals(stripQuotes(ssid));
    }

    /**
     * Stops watching the Wi-Fi state and drops a pending timeout message.
     */
    void cancelTimeout() {
        // The field is cleared before stop, so a nested call does not stop the same receiver
        // twice.
        timeoutHandler.removeMessages(3);
        if (stateReceiver != null) {
            WifiStateReceiver receiver = stateReceiver;
            stateReceiver = null;
            receiver.stop(context);
        }
    }

    private int findNetworkId(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return -1;
        }
        for (WifiConfiguration item : configs) {
            // When several configurations share the SSID, the first listed is used.
            if (item.SSID != null && stripQuotes(item.SSID).equals(ssid)) {
                return item.networkId;
            }
        }
        return -1;
    }

    private static WifiConfiguration createConfig(String ssid, String password, int securityType) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes a text SSID in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (password == null) {
            // A null password becomes an empty key.
            password = "";
        }
        if (securityType == 18) {
            // WEP keys of 10, 26 or 58 hex digits are given raw; any other key is a passphrase.
            if ((password.length() == 10 || password.length() == 26 || password.length() == 58)
                    && password.matches("[0-9A-Fa-f]*")) {
                // For example, "0123456789" (10 hex digits) goes in raw, while "abcde" is quoted
                // as a passphrase.
                config.wepKeys[0] = password;
            } else {
                config.wepKeys[0] = "\"" + password + "\"";
            }
            // Index 0 is the slot the key was put in.
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            // Both open and shared-key authentication are allowed, so either kind of WEP access
            // point accepts the join.
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        } else if (securityType == 19) {
            // Quoted, so the key is taken as an ASCII passphrase.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    private static String stripQuotes(String ssid) {
        if (ssid == null) {
            return "";
        }
        // Every quote is removed, including ones inside the name. null gives "".
        return ssid.replace("\"", "");
    }

}
