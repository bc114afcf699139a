/*
 * Builds the topic prefix/deviceId/receive; for example, prefix "home" and device "42" give
 * "home/42/receive". A "#" part throws when the topic is read.
 */
package com.welrerio.wifi.mqtt.topic;

import org.fusesource.mqtt.client.QoS;

public class SubscribeTopic extends Topic {

    public SubscribeTopic(String prefix, String deviceId, QoS qos) {
        super(prefix, deviceId, qos);
    }

    @Override
    public String getTopic() {

        if(isWildcard()){
            throw new IllegalArgumentException("subscribe topic is illegal.");
        }
        return prefix + "/" + deviceId + "/receive";
    }
}
