/*
 * Receives the result of the Wi-Fi network request made in NetworkBinder.init and keeps the
 * binder's chosen network current. An available network is kept only if it is Wi-Fi with a
 * non-empty SSID, and a lost network is passed to the binder to clear.
 */
package app.wifi.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

class BindNetworkCallback extends ConnectivityManager.NetworkCallback {

    final NetworkBinder binder;

    final ConnectivityManager connectivityManager;

    BindNetworkCallback(NetworkBinder owner, ConnectivityManager connectivityManager) {
        this.binder = owner;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onAvailable(Network network) {
        NetworkInfo currentNetInfo = connectivityManager.getNetworkInfo(network);
        if (currentNetInfo == null) {
            return;
        }
        Log.v("NetworkUtil", "currentNetInfo:" + currentNetInfo.toString());
        // The SSID comes from the phone's current Wi-Fi connection, not from the network passed
        // in.
        String ssid = new WifiNetworkInfo(binder.context).getSsid();
        Log.v("NetworkUtil", "requestNetwork onAvailable ssid:" + ssid);
        if (currentNetInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                ssid != null && !ssid.isEmpty()) {
            // connect to wifi successfully
            binder.setNetwork(network);
        } else {
            // A non-Wi-Fi network or an empty SSID clears any earlier choice rather than keeping
            // it.
            binder.setNetwork(null);
        }
    }

    @Override
    public void onLost(Network network) {
        Log.v("NetworkUtil", "onLost network");
        binder.onNetworkLost(network);
    }

}
