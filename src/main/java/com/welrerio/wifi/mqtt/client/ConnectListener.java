/*
 * Receives the result of the initial connect request. On failure it clears the manager's connected
 * flag and forwards the error, and on success it reports onConnectSucceed; both first check that a
 * listener was set.
 */
package com.welrerio.wifi.mqtt.client;

import android.util.Log;

import org.fusesource.mqtt.client.Callback;

class ConnectListener implements Callback<Void> {

    final MqttManager manager;

    ConnectListener(MqttManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Throwable e) {
        Log.e(MqttManager.TAG, "onFailure");
        this.manager.connected.getAndSet(false);
        if (this.manager.hasListener()) {
            this.manager.listener.onFailure(e);
        }
    }

    @Override
    public void onSuccess(Void value) {
        if (this.manager.hasListener()) {
            this.manager.listener.onConnectSucceed();
        }
        Log.e(MqttManager.TAG, "connect succeed.");
    }
}
