/*
 * Starts the remote authorization phase of setup; updateProgress posts it once to the manager's
 * handler.
 */
package com.welrerio.wifi.COMM;

class RemoteCheckRunnable implements Runnable {

    final SetupConnectToWiFiManager owner;

    RemoteCheckRunnable(SetupConnectToWiFiManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.self.startRemoteCheck();

    }

}
