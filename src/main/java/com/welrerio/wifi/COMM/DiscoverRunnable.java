/*
 * Starts the device discovery phase of setup; updateProgress posts it once to the manager's
 * handler.
 */
package com.welrerio.wifi.COMM;

class DiscoverRunnable implements Runnable {

    final SetupConnectToWiFiManager owner;

    DiscoverRunnable(SetupConnectToWiFiManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.self.startDiscover();
    }

}
