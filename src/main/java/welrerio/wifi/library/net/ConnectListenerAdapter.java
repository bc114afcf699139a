/*
 * Wraps a ConnectListener so WifiConnectUtils can keep it in its single OnConnectListener field;
 * each join result is forwarded with the same SSID.
 */
package welrerio.wifi.library.net;

/**
 * Passes the join result of WifiConnectUtils on to a ConnectListener.
 */
class ConnectListenerAdapter implements WifiConnectUtils.OnConnectListener {

    final WifiConnectUtils.ConnectListener listener;

    ConnectListenerAdapter(WifiConnectUtils.ConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String ssid) {
        listener.onWifiConnectSuccessful(ssid);
    }

    @Override
    public void onFailure(String ssid) {
        listener.onWifiConnectFailed(ssid);
    }

}
