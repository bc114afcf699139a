/*
 * Keeps a TCP link to one device at the given host on port 5577 and turns its replies into
 * DeviceState updates. Subclasses supply the query bytes, the parser and the reply length.
 * ControllerClient collects received bytes until that length is reached, parses them and posts the
 * state to StateHandler, which forwards it to the StateListener. connect must be called first,
 * because client is created there and every send method uses it. After the first parsed state, a
 * 30 second timer polls the device.
 */
package com.welrerio.wifi.COMM;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceState;

import app.wifi.network.NetworkBinder;

import java.util.Timer;

import welrerio.wifi.library.net.TcpClient;

public abstract class DeviceConnection {

    public static abstract interface StateListener {

        void onConnected(DeviceConnection deviceConnection);

        void onFailed(DeviceConnection deviceConnection);

        void onStateReceived(DeviceConnection client, DeviceState state);
    }

    public static abstract interface DataListener {
        void onData(byte[] data, int length);
    }

    String host = "";
    TcpClient client;
    boolean connected = false;
    StateListener stateListener;
    BaseDeviceInfo deviceInfo;
    Timer queryTimer;
    Timer connectTimer;

    public DataListener dataListener = null;

    /**
     * Bound to the main looper, so every StateListener callback runs on the main thread whatever
     * thread the socket or timers report from.
     */
    Handler handler = new StateHandler(this, Looper.getMainLooper());

    public DeviceConnection(String host, BaseDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.host = host;
    }

    protected abstract byte[] buildQuery();

    protected abstract DeviceState parseState(byte[] recBytes);

    protected abstract int getResponseLength();


    public void connect() {
        // The 5 second connect timer is cancelled when the first state parses in ControllerClient,
        // or by notifyDisconnected.
        connectTimer = new Timer(true);
        connectTimer.schedule(new HeartbeatTask(this), 5000);
        client = new ControllerClient(this, host, 5577);

        // On Android M and later, the socket is handed to NetworkBinder before connecting.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkBinder.getInstance().bindSocket(client.getSocket());
        }
        // The connect runs on a new thread, not the caller's.
        new Thread(new ClientSendRunnable(this)).start();
    }


    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setDeviceInfo(BaseDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void sendQuery() {
        byte[] queryBytes = this.buildQuery();
        client.send(queryBytes);
    }

    public void sendData(byte[] data) {
        // Data sent while not connected is dropped without notice.
        if (this.connected) {
            client.send(data);
        }
    }

    /**
     * Replaces any running poll timer; StatusCheckTask first runs 30 seconds after the call and
     * then every 30 seconds.
     */
    public synchronized void startQueryTimer() {
        stopQueryTimer();
        queryTimer = new Timer();

        queryTimer.schedule(new StatusCheckTask(this), 1000*30, 1000*30);
    }

    Object lock = new Object();
    boolean responseReceived = false;
    int retryCount = 0;
    public boolean sendStopped = false;

    final void retrySend() {
        sendWithRetry();
    }

    /**
     * Sends the query up to three times, waiting up to 2 seconds on lock after each send. It stops
     * once responseReceived has been set by ControllerClient on any incoming bytes. With no reply
     * this takes about 6 seconds, and then, unless sendStopped is set, it reports failure through
     * notifyTimeout.
     */
    public void sendWithRetry() {
        synchronized (lock) {
            responseReceived = false;
            for (int i = 0; i < 3; i++) {
                byte[] data = this.buildQuery();
                client.write(data);
                try {
                    lock.wait(1000 * 2);
                } catch (InterruptedException ie) {

                }
                if (responseReceived) {
                    break;
                }
            }

            if (!responseReceived && !sendStopped) {
                notifyTimeout();
            }
        }
    }

    public void closeClient() {
        this.stopQueryTimer();
        client.close();
    }

    public BaseDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public TcpClient getClient() {
        return client;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getHost() {
        return host;
    }

    public synchronized void stopQueryTimer() {
        if(queryTimer != null) {
            queryTimer.cancel();
            queryTimer = null;
        }
    }

    /**
     * Cancels the connect timer, closes the client and posts what 1, which StateHandler passes to
     * onConnected.
     */
    final synchronized void notifyDisconnected() {
        if(connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        closeClient();
        Message msg = this.handler.obtainMessage(1);
        handler.sendMessage(msg);
    }
    /**
     * Closes the client and posts what 3, which StateHandler turns into onFailed.
     */
    private synchronized void notifyTimeout() {
        closeClient();

        Message msg = this.handler.obtainMessage(3);
        handler.sendMessage(msg);
    }


}
