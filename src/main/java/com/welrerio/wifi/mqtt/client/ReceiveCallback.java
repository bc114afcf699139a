/*
 * Carries one received message until its acknowledgement completes. On success it decodes the
 * buffer as UTF-8, using its offset and length rather than the whole backing array, and calls
 * onMessage on the manager's thread pool; the listener's exceptions are logged, not propagated. A
 * failure goes straight to onFailure.
 */
package com.welrerio.wifi.mqtt.client;

import android.util.Log;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;

class ReceiveCallback implements Callback<Void> {

    final ConnectionListener owner;
    final UTF8Buffer topic;
    final Buffer message;

    ReceiveCallback(ConnectionListener owner, UTF8Buffer topic, Buffer message) {
        this.owner = owner;
        this.topic = topic;
        this.message = message;
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.owner.manager.listener.onFailure(throwable);
    }

    @Override
    public void onSuccess(Void aVoid) {
        // A null topic or message is dropped without any listener call.
        if (this.topic != null && this.message != null) {
            this.owner.manager.executor.execute(() -> {
                try {
                    owner.manager.listener.onMessage(topic.toString(),
                            new String(message.getData(), message.offset,
                                    message.length, MqttManager.CHARSET));
                } catch (Exception e) {
                    Log.e(MqttManager.TAG, "receive callback exception.", e);
                }
            });
        }
    }
}
