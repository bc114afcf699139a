package com.welrerio.wifi.COMM;

import android.os.Message;

import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Device.DeviceState;

import java.util.ArrayList;

import welrerio.wifi.library.net.TcpClient;

/**
 * TCP callbacks for one DeviceConnection; collects reply bytes until a full state frame is in
 * hand.
 */
class ControllerClient extends TcpClient {

    final DeviceConnection owner;

    ControllerClient(DeviceConnection owner, String ip, int port) {
        super(ip, port);
        this.owner = owner;
    }

    /**
     * Null between frames; created on the first chunk and dropped after each parse attempt.
     */
    ArrayList<Byte> receivedBytes;

    @Override
    public void onReceived(byte[] arrayOfByte, int i) {
        // Read once: detach() may clear the listener on another thread.
        DeviceConnection.DataListener listener = this.owner.dataListener;
        if (listener != null) {
            listener.onData(arrayOfByte, i);
        }
        AppLog.logDebug("LEDControllerClient onReceived:" + i);

        // Any bytes count as a reply, so the wait in sendWithRetry ends and the retry count is
        // reset.
        this.owner.responseReceived = true;
        this.owner.retryCount = 0;

        if (receivedBytes == null) {
            receivedBytes = new ArrayList<>();
        }
        for (int index = 0; index < i; ++index) {
            receivedBytes.add(arrayOfByte[index]);
        }

        if (receivedBytes != null) {
            // Frames are cut only by length: once at least getResponseLength() bytes arrive, all
            // buffered bytes go to parseState, including any extra.
            if (receivedBytes.size() >= this.owner.getResponseLength()) {

                byte[] bytes = new byte[receivedBytes.size()];
                for (int index = 0; index < bytes.length; ++index) {
                    bytes[index] = receivedBytes.get(index);
                }

                DeviceState state = this.owner.parseState(bytes);
                // A null parse still clears the buffer, so a bad frame is thrown away instead of
                // blocking later ones.
                if (state != null) {
                    // The first good state cancels the 5 second connect timer, so it must run
                    // before that timer fires; locked as notifyDisconnected, which the timer runs.
                    synchronized (this.owner) {
                        if (this.owner.connectTimer != null) {
                            this.owner.connectTimer.cancel();
                            this.owner.connectTimer = null;
                        }
                    }

                    // What 0 goes to the main thread, where StateHandler hands the state to the
                    // listener.
                    Message msg = this.owner.handler.obtainMessage(0);
                    msg.obj = state;
                    this.owner.handler.sendMessage(msg);
                    // Each good reply restarts the 30 second poll, so polling only runs while the
                    // device answers.
                    this.owner.startQueryTimer();
                }

                this.receivedBytes = null;
            }
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 1 (connection lost) closes and reports failure (what 3, retried at once), status 2
        // (connect failed) reports disconnection (what 1, the device is marked failed and retried
        // later), and status 3 marks the link up and sends the first query.
        switch (status) {
            case 1: {
                this.owner.connected = false;
                this.owner.closeClient();
                Message msg2 = this.owner.handler.obtainMessage(3);
                this.owner.handler.sendMessage(msg2);
            }
            break;
            case 2: {
                this.owner.connected = false;
                this.owner.notifyDisconnected();
            }
            break;
            case 3: {
                this.owner.connected = true;
                this.owner.sendQuery();
            }
            break;
        }

    }
}
