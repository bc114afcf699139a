/*
 * Reports the outcome of a disconnect request: success becomes onDisconnected and failure becomes
 * onFailure, each only when the manager has a listener, and the connected flag is left untouched.
 */
package com.welrerio.wifi.mqtt.client;

import org.fusesource.mqtt.client.Callback;

class DisconnectListener implements Callback<Void> {

    final MqttManager manager;

    DisconnectListener(MqttManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (this.manager.hasListener()) {
            this.manager.listener.onFailure(throwable);
        }
    }

    @Override
    public void onSuccess(Void value) {
        if (this.manager.hasListener()) {
            this.manager.listener.onDisconnected();
        }
    }
}
