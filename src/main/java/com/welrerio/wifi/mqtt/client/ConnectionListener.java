/*
 * Tracks the live connection for one manager. Connect and disconnect events update the shared
 * connected flag and then notify the listener, and failures are forwarded. Each incoming message
 * is acknowledged by handing the ack a ReceiveCallback, which delivers the message once its
 * onSuccess runs.
 */
package com.welrerio.wifi.mqtt.client;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.ExtendedListener;

class ConnectionListener implements ExtendedListener {

    final MqttManager manager;

    ConnectionListener(MqttManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected() {
        // The flag is set before notifying, so isConnected already reports true inside the
        // listener's onConnected.
        manager.connected.getAndSet(true);
        manager.listener.onConnected();
    }

    @Override
    public void onDisconnected() {
        manager.connected.getAndSet(false);
        manager.listener.onDisconnected();
    }

    @Override
    public void onFailure(final Throwable throwable) {
        manager.listener.onFailure(throwable);
    }

    // Messages are delivered through the acknowledging overload below
    @Override
    public void onPublish(final UTF8Buffer topic, final Buffer message, Runnable ack) {
    }

    @Override
    public void onPublish(final UTF8Buffer topic, final Buffer message, Callback<Callback<Void>> ack) {
        ack.onSuccess(new ReceiveCallback(this, topic, message));
    }

}
