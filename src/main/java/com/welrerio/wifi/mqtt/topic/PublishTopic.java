/*
 * Builds the topic prefix/deviceId/publish; for example, prefix "home" and device "42" give
 * "home/42/publish". A "#" part throws when the topic is read.
 */
package com.welrerio.wifi.mqtt.topic;

import org.fusesource.mqtt.client.QoS;

public class PublishTopic extends Topic {

    public PublishTopic(String prefix, String deviceId, QoS qos) {
        super(prefix, deviceId, qos);
    }

    @Override
    public String getTopic() {
        if(isWildcard()){
            throw new IllegalArgumentException("publish topic is illegal.");
        }
        return this.prefix + "/" + this.deviceId + "/publish";
    }
}
