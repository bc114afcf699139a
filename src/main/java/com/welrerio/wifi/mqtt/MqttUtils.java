/*
 * Converts the app's topic objects into the MQTT library's topic array, keeping order and length,
 * with each entry built from getTopic and getQos; a wildcard topic makes getTopic throw, which
 * stops the whole conversion.
 */
package com.welrerio.wifi.mqtt;

import com.google.gson.Gson;

import com.welrerio.wifi.mqtt.topic.Topic;

import java.nio.charset.Charset;

public class MqttUtils {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    private static final Gson GSON = new Gson();

    public static org.fusesource.mqtt.client.Topic[] toMqttTopics(Topic[] topics){
        org.fusesource.mqtt.client.Topic[] mqttTopics = new org.fusesource.mqtt.client.Topic[topics.length];

        for(int i = 0, length = mqttTopics.length; i < length; i++){
            Topic topic = topics[i];
            mqttTopics[i] = new org.fusesource.mqtt.client.Topic(topic.getTopic(), topic.getQos());
        }

        return mqttTopics;
    }
}
