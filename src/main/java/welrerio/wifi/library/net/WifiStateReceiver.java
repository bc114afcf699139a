package welrerio.wifi.library.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Watches the Wi-Fi network state while a join is in progress and tells the callback each time
 * Wi-Fi reports connected. The state broadcast is sticky, so a connection that already stands is
 * reported right after start.
 */
class WifiStateReceiver extends BroadcastReceiver {

    final WifiConnectUtils.ConnectCallback callback;

    /**
     * False after stop, so a state broadcast already queued then is not reported.
     */
    private volatile boolean active = false;

    WifiStateReceiver(WifiConnectUtils.ConnectCallback callback) {
        this.callback = callback;
    }

    void start(Context context) {
        // Set before registering, so the sticky state broadcast that arrives right after
        // registration is not dropped as inactive.
        active = true;
        callback.onStart();
        context.registerReceiver(this, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    void stop(Context context) {
        active = false;
        try {
            // A stop without a start, or a second stop, throws IllegalArgumentException here; it
            // is swallowed so onStop is still called.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        callback.onStop();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Every connected broadcast is reported, so onConnected can come more than once in one
        // join.
        if (active && info != null && info.isConnected()) {
            callback.onConnected();
        }
    }

}
