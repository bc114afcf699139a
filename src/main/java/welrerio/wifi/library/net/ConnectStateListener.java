/*
 * Handles connect callbacks on a shared utils object; a connection counts as success only when it
 * matches the configured SSID and a callback is set.
 */
package welrerio.wifi.library.net;

/**
 * Wifi连接状态侦听器
 */
class ConnectStateListener implements WifiConnectUtils.ConnectCallback {

    final WifiConnectUtils utils;

    ConnectStateListener(WifiConnectUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onStart() {
        // ignored
    }

    @Override
    public void onConnected() {
        if (utils.matchesSsid(utils.config.SSID)) {
            if (utils.callback != null) {
                // Setting connected before the callback lets the timeout waiter thread return
                // without posting its timeout message.
                utils.connected = true;

                utils.cancelTimeout();

                utils.callback.onSuccess(utils.result);
            }
        }
    }

    @Override
    public void onStop() {
        // ignored
    }

}
