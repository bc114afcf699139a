/*
 * Performs one publish on the connection's dispatch queue. The payload is encoded as UTF-8 and
 * sent to the precomputed topic with the topic's QoS, the retain flag and the caller's callback.
 * manager.client is read when the task runs, not when it is queued, so the task uses whichever
 * client is current at that moment.
 */
package com.welrerio.wifi.mqtt.client;

import com.welrerio.wifi.mqtt.topic.PublishTopic;

import org.fusesource.hawtdispatch.Task;
import org.fusesource.mqtt.client.Callback;

class PublishTask extends Task {

    final MqttManager manager;
    final String payload;
    final String topic;
    final PublishTopic publishTopic;
    final boolean retain;
    final Callback callback;

    PublishTask(MqttManager manager, String payload,
                String topic, PublishTopic publishTopic, boolean retain, Callback callback) {
        this.manager = manager;
        this.payload = payload;
        this.topic = topic;
        this.publishTopic = publishTopic;
        this.retain = retain;
        this.callback = callback;
    }

    @Override
    public void run() {
        byte[] bytes = this.payload.getBytes(MqttManager.CHARSET);
        this.manager.client.publish(this.topic, bytes,
                this.publishTopic.getQos(),
                this.retain,
                this.callback);
    }
}
