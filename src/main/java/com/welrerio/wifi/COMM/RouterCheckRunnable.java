/*
 * Starts the router check; updateProgress posts it once to the manager's handler.
 */
package com.welrerio.wifi.COMM;

class RouterCheckRunnable implements Runnable {

    final SetupConnectToWiFiManager owner;

    RouterCheckRunnable(SetupConnectToWiFiManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.self.startRouterCheck();
    }

}
