package com.welrerio.wifi.COMM.mqtt;

/**
 * Payload carried by TaggedMessage when a message arrives on a subscribed topic.
 */
public class MessageEvent {
    public final String topic;
    public final String message;

    /**
     * Holds the topic the message arrived on and the message text.
     */
    public MessageEvent(String topic, String message) {
        this.topic = topic;
        this.message = message;
    }
}
