/*
 * Starts the network-change check; updateProgress posts it once to the manager's handler.
 */
package com.welrerio.wifi.COMM;

class NetworkCheckRunnable implements Runnable {

    final SetupConnectToWiFiManager owner;

    NetworkCheckRunnable(SetupConnectToWiFiManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.self.startNetworkCheck();
    }

}
