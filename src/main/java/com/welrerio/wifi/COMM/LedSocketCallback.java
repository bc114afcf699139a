/*
 * Socket client that forwards received bytes to its LedCommandClient and, on state 2, wakes a
 * request waiting on responseLock.
 */
package com.welrerio.wifi.COMM;

import welrerio.wifi.library.net.SocketClient;

class LedSocketCallback extends SocketClient {
    final LedCommandClient client;

    LedSocketCallback(LedCommandClient client, String str, int i) {
        super(str, i);
        this.client = client;
    }

    @Override // welrerio.wifi.library.net.SocketClient
    public void onDataReceived(byte[] bArr, int i) {
        this.client.onReceived(bArr, i);
    }

    @Override // welrerio.wifi.library.net.SocketClient
    public void onStateChanged(int i) {
        // Only state 2 acts. The notify is sent only if some bytes already arrived, so request
        // returns them early; otherwise the wait runs to its timeout.
        if (i != 1 && i == 2) {
            synchronized (this.client.responseLock) {
                if (this.client.responses != null) {
                    this.client.responseLock.notify();
                }
            }
        }
    }
}
