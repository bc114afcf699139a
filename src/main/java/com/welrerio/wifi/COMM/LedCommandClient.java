/*
 * Sends commands over a TCP client and, for request calls, blocks the caller until reply bytes
 * arrive or the timeout passes. request arms expectedCount and waits on responseLock. onReceived,
 * fed by a PrefixedConnection data listener or by LedSocketCallback, appends bytes to responses
 * and notifies once enough have arrived. An expectedCount of -1 means no request is waiting, so
 * incoming data is dropped.
 */
package com.welrerio.wifi.COMM;

import android.os.Build;

import com.welrerio.wifi.COMM.command.PrefixedConnection;

import app.wifi.Logger;
import app.wifi.network.HexUtil;
import app.wifi.network.NetworkBinder;

import java.util.ArrayList;

import welrerio.wifi.library.net.TcpClient;

public class LedCommandClient {
    private PrefixedConnection device;
    TcpClient socket;
    String host;
    static Object connectLock = new Object();

    public LedCommandClient(String str) {
        this.host = str;
    }

    public LedCommandClient(String host, PrefixedConnection device) {
        this.host = host;
        this.device = device;

        setSocket(device.getClient());

        device.setDataListener((data, len) -> {
            onReceived(data, len);
        });
    }


    /**
     * With expect 4 and chunks of 3 then 2 bytes, the list holds 3 and the wait continues, then
     * holds 5, which ends the wait with all 5 bytes. With expect 0 the first chunk ends it.
     */
    final  void onReceived(byte[] newData, int newLen) {
        Logger.log("LEDCommandRequest onReceived:" + newLen);
        Logger.log("Result received:" + HexUtil.toHex(newData));

        if (expectedCount == -1) {
            Logger.log("update skip");
            return;
        }

        synchronized (responseLock) {
            if (responses == null) {
                responses = new ArrayList<>();
            }

            // send() and a timed-out request clear responses without the lock: the bytes go to
            // the list read here.
            ArrayList<Byte> received = responses;
            for (int i = 0; i < newLen; i++) {
                received.add(newData[i]);
            }

            if ((responses != null && expectedCount == 0) || (responses != null && responses.size() >= expectedCount)) {

                // notify
                expectedCount = -1;
                responseLock.notify();

                Logger.log("update notify");
            }
        }

    }

    /**
     * 关闭连接
     */
    public synchronized void close() {
        if (socket != null) {
            Logger.log("-------------close connect");
            socket.close();
            socket = null;
        }
    }

    boolean connected;


    public void setSocket(TcpClient fVar) {
        this.socket = fVar;
    }

    /**
     * Fire-and-forget: the pending reply state is cleared, so onReceived drops any answer.
     */
    public void send(byte[] command) {
        responses = null;
        expectedCount = -1;
        socket.send(command);
    }

    public boolean connect(int i) {
        return connect(i, 5000);
    }

    /**
     * An attached device that is already connected is reused. Otherwise a new LedSocketCallback is
     * built under the static connectLock, so connects and requests of every instance run one at a
     * time.
     */
    public boolean connect(int i, int i2) {
        if (device != null && device.isConnected()) {
            return true;
        }

        Logger.log("-------------connect");

        synchronized (connectLock) {
            this.socket = new LedSocketCallback(this, this.host, i);
            // On API 23 and later the socket is bound through NetworkBinder before it connects.
            if (Build.VERSION.SDK_INT >= 23) {
                NetworkBinder.getInstance().bindSocket(this.socket.getSocket());
            }
            connected = this.socket.connect();
            return connected;
        }
    }

    public byte[] request(byte[] data, int i) throws Exception {
        return request(data, i, 0);
    }


    int expectedCount = -1;
    ArrayList<Byte> responses;
    final Object responseLock = new Object();

    /**
     * timeout goes to Object.wait, so it is in milliseconds and 0 waits until notified. If the
     * wait ends with no bytes, responses is still null and the timeout exception is thrown. If
     * fewer bytes than expect arrived, those bytes are returned.
     */
    public byte[] request(byte[] command, int timeout, int expect) throws Exception {
        synchronized (connectLock) {
            byte[] bArr = null;

            synchronized (responseLock) {
                responses = null;
                expectedCount = expect;
                socket.send(command);
                Logger.log("---------wait lock:" + command);
                responseLock.wait(timeout);
            }
            if (responses == null) {
                expectedCount = -1;
                throw new Exception("request time out:" + command + "!");
            } else {
                byte[] data = new byte[responses.size()];
                for (int i = 0; i < responses.size(); i++) {
                    data[i] = responses.get(i);
                }
                bArr = data;
            }

            responses = null;
            expectedCount = -1;
            return bArr;

        }
    }

    /**
     * Drops the socket reference without closing it and gives the device a null data listener.
     */
    public void detach() {
        socket = null;
        if (device != null) {
            device.setDataListener((DeviceConnection.DataListener) null);
        }
    }


    public byte[] request(byte[] data) throws Exception {
        return request(data, 5000, 0);
    }

    public byte[] requestExpecting(byte[] data, int len) throws Exception {
        return request(data, 5000, len);
    }

    public PrefixedConnection getDevice() {
        return device;
    }
}
