/*
 * Runs the connection's TcpClient connect on the thread that DeviceConnection.connect starts for
 * it.
 */
package com.welrerio.wifi.COMM;

class ClientSendRunnable implements Runnable {

    final DeviceConnection owner;

    ClientSendRunnable(DeviceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.client.connect();
    }
}
