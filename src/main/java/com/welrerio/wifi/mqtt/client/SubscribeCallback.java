/*
 * Reports the outcome of a subscribe request: a failure goes to onFailure, and a success is
 * reported through onPublished with the returned bytes ignored.
 */
package com.welrerio.wifi.mqtt.client;

import org.fusesource.mqtt.client.Callback;

class SubscribeCallback implements Callback<byte[]> {

    final SubscribeTask owner;

    SubscribeCallback(SubscribeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.owner.manager.listener.onFailure(throwable);
    }

    @Override
    public void onSuccess(byte[] data) {
        this.owner.manager.listener.onPublished();
    }
}
