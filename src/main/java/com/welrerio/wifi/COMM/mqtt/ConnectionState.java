/*
 * Payload carrying a single connected flag, set once in the constructor and read through
 * getConnected.
 */
package com.welrerio.wifi.COMM.mqtt;

public class ConnectionState {
    private boolean connected;

    public ConnectionState(boolean connected) {
        this.connected = connected;
    }

    public boolean getConnected() {
        return this.connected;
    }
}
