/*
 * Sends a command frame over TCP to a device and blocks until a response body arrives or the
 * timeout passes. The LedReceiver created by connect writes incoming bytes into the shared buffer
 * under bufferLock and notifies it once a complete frame is parsed. sendAndAwait holds that lock
 * across reset, send and wait, then copies the collected body out. connect must succeed before any
 * send, and one static lock lets only one connect or exchange run at a time across all clients.
 */
package app.wifi.led;

import android.os.Build;

import app.wifi.Logger;
import app.wifi.network.NetworkBinder;

import java.util.ArrayList;

import welrerio.wifi.library.net.TcpConnection;

public class DeviceSocketClient {

    private TcpConnection connection;

    private String address;

    private final int bufferSize = 1024;

    private final static Object sendLock = new Object();

    private boolean connected;

    ArrayList<Byte> received;

    byte[] buffer;

    /**
     * Count of valid bytes at the start of buffer; LedReceiver appends after it, and bytes past
     * the 1024-byte capacity are dropped.
     */
    int bufferLength = 0;

    private final int timeoutMs = 5000;

    final Object bufferLock = new Object();

    public DeviceSocketClient(String address) {
        this.address = address;
    }

    private void reset() {
        received = null;
        buffer = new byte[bufferSize];
        bufferLength = 0;
    }

    final boolean checkHeader(byte[] head) {
        if (head[0] == -96 &&
                head[1] == -95 &&
                head[2] == -94 &&
                head[3] == -93 &&
                head[4] == -92 &&
                head[5] == 0) {
            return true;
        }
        return false;
    }

    public synchronized void disconnect() {
        if (connection != null) {
            Logger.debug("-------------close connect");
            connection.close();
            connection = null;
        }
    }

    public void close() {
        disconnect();
    }

    public boolean connect(int port) {
        return connectWithTimeout(port, timeoutMs);
    }

    public boolean connectWithTimeout(int port, int timeoutMs) {
        Logger.debug("-------------connect");
        synchronized (sendLock) {
            connection = new LedReceiver(this, address, port);
            // On Android 6.0 and later the socket is handed to NetworkBinder, which binds it only
            // when its chosen Wi-Fi network is usable; binding comes before connectDefault so the
            // connection opens through that network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkBinder.getInstance().bindSocket(connection.getSocket());
            }
            this.connected = connection.connectDefault();
            return this.connected;
        }
    }

    public byte[] sendCommand(byte[] bytes) throws Exception {
        return sendAndAwait(bytes, timeoutMs);
    }

    public byte[] sendAndReceive(byte[] bytes) throws Exception {
        return sendCommand(bytes);
    }

    public byte[] sendAndAwait(byte[] bytes, int timeout) throws Exception {
        synchronized (sendLock) {
            synchronized (bufferLock) {
                // Reset and send happen while bufferLock is held, so onReceive cannot run until
                // wait releases the lock, and a fast reply is neither lost nor written into the
                // old buffer.
                reset();
                connection.send(bytes);
                bufferLock.wait(timeout);
            }
            // received stays null unless a full frame arrived, so null here means the wait ended
            // by timeout.
            if (received == null) {
                reset();
                throw new Exception("request time out:" + bytes + "!");
            }
            byte[] result = new byte[received.size()];
            for (int i = 0; i < received.size(); i++) {
                result[i] = received.get(i);
            }
            reset();
            return result;
        }
    }

}
