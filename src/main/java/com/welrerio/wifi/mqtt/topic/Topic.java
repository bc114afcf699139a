/*
 * Holds the prefix, device id and QoS shared by the publish and subscribe topics, and leaves the
 * topic string to the subclasses.
 */
package com.welrerio.wifi.mqtt.topic;

import org.fusesource.mqtt.client.QoS;

public abstract class Topic {

    // 主题前缀
    protected String prefix;
    protected String deviceId;
    protected QoS qos;

    public Topic(String prefix, String deviceId, QoS qos) {
        this.prefix = prefix;
        this.deviceId = deviceId;
        this.qos = qos;
    }

    public QoS getQos() {
        return qos;
    }

    public abstract String getTopic();

    public boolean isWildcard(){
        // This is true only when a part is exactly "#". A null prefix throws NullPointerException;
        // a null deviceId throws too, unless prefix is "#" and short-circuits the check.
        return prefix.equals("#") || deviceId.equals("#");
    }
}
