/*
 * Performs one subscribe on the connection's dispatch queue. It converts the stored topics with
 * MqttUtils, so a wildcard topic throws there, and subscribes through the manager's current client
 * with a SubscribeCallback that reports the outcome.
 */
package com.welrerio.wifi.mqtt.client;

import com.welrerio.wifi.mqtt.MqttUtils;
import com.welrerio.wifi.mqtt.topic.SubscribeTopic;

import org.fusesource.hawtdispatch.Task;
import org.fusesource.mqtt.client.Topic;

class SubscribeTask extends Task {

    final MqttManager manager;
    final SubscribeTopic[] topics;

    SubscribeTask(MqttManager manager, SubscribeTopic[] topics) {
        this.manager = manager;
        this.topics = topics;
    }

    @Override
    public void run() {
        Topic[] mqttTopics = MqttUtils.toMqttTopics(topics);
        manager.client.subscribe(mqttTopics, new SubscribeCallback(this));
    }
}
