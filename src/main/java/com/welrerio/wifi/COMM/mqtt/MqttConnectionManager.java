/*
 * Keeps named MQTT clients in a concurrent map keyed by tag and relays their callbacks to one
 * thread. A caller first registers a tag with options, then connects it with an observer. Each
 * listener callback becomes a TaggedMessage posted to the handler, whose callback looks up the
 * client by tag and broadcasts the payload. Subscribing and getting a publish handle both need the
 * tagged client to be present and connected.
 */
package com.welrerio.wifi.COMM.mqtt;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welrerio.wifi.mqtt.MqttListener;
import com.welrerio.wifi.mqtt.client.MqttManager;
import com.welrerio.wifi.mqtt.client.MqttOptions;
import com.welrerio.wifi.mqtt.topic.PublishTopic;
import com.welrerio.wifi.mqtt.topic.SubscribeTopic;

import org.fusesource.mqtt.client.Callback;

import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

public class MqttConnectionManager {
    /**
     * Passed, together with qosLevel, to each client's init in connect.
     */
    private static final Integer keepAliveSeconds = 10;
    private static final Integer qosLevel = 2;
    private Map<String, MqttManager> connections;
    private Handler handler;

    private MqttConnectionManager() {
        ConcurrentHashMap<String, MqttManager> connections = new ConcurrentHashMap<>();
        this.connections = connections;

        // The Handler is bound to the looper of the thread that calls create, so that thread must
        // have a looper, and all broadcasts run on it. Messages for a tag missing from the map, or
        // holding any other object, are dropped. Returning false lets the handler's own
        // handleMessage run as well.
        this.handler = new Handler(message -> {
            if (null != message) {
                Object o;
                if (null != (o = message.obj) && o instanceof TaggedMessage) {
                    TaggedMessage taggedMessage = (TaggedMessage) o;
                    String tag = taggedMessage.tag;
                    MqttManager client = connections.get(tag);
                    if (null != client) {
                        client.broadcast(taggedMessage.getPayload());
                    }
                }
            }
            return false;
        });
    }

    public static MqttConnectionManager create() {
        return new MqttConnectionManager();
    }

    /**
     * Message.obtain takes a pooled message targeted at this handler. This way a callback on any
     * thread hands its event over instead of broadcasting it directly.
     */
    private void dispatch(Object o) {
        Message message = Message.obtain(this.handler);
        message.obj = o;
        this.handler.sendMessage(message);
    }

    private boolean isReady(MqttManager client) {
        return client != null && client.isConnected();
    }

    /**
     * The client is disconnected but stays in the map, so the same tag cannot be registered again.
     * An unknown tag returns false.
     */
    public boolean disconnect(String tag) {
        MqttManager client = connections.get(tag);
        if (null != client) {
            client.disconnect();
            return true;
        }

        return false;
    }

    /**
     * The class-wide lock makes the lookup and the put a single step, even across manager
     * instances. A duplicate tag logs an error, keeps the existing client and never builds opts.
     */
    public boolean register(String tag, MqttOptions.Builder opts) {
        synchronized (MqttConnectionManager.class) {
            MqttManager existingClient = connections.get(tag);
            if (existingClient == null) {
                MqttManager build = opts.build();
                connections.put(tag, build);
                return true;
            }

            Log.e("MQTTConnectionManager", " Connection tag repetition.");
            return false;
        }
    }

    /**
     * An unknown tag returns false and the observer is not attached. Otherwise the observer is
     * attached before init starts the client.
     */
    public boolean connect(final String tag, Observer observer) {
        MqttManager client = connections.get(tag);

        if (client != null) {
            client.addObserver(observer);
            client.init(this.keepAliveSeconds, this.qosLevel, new MqttListener() {

                @Override
                public void onConnectSucceed() {
                    dispatch(new TaggedMessage(tag, new ConnectionState(true)));
                }

                @Override
                public void onConnected() {
                    dispatch(new TaggedMessage(tag, new ConnectionState(false)));
                }

                @Override
                public void onDisconnected() {
                    dispatch(new TaggedMessage(tag, new DisconnectEvent()));
                }

                @Override
                public void onPublished() {
                    dispatch(new TaggedMessage(tag, new CloseEvent()));
                }

                @Override
                public void onMessage(String topic, String message) {
                    dispatch(new TaggedMessage(tag, new MessageEvent(topic, message)));
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Only the event type is dispatched; the throwable is logged here and not
                    // passed on.
                    dispatch(new TaggedMessage(tag, new ErrorEvent()));
                    Log.e("MQTTConnectionManager", throwable.getMessage(), throwable);
                }
            });

            return true;
        }

        return false;
    }

    /**
     * Returns false without subscribing when the tag is unknown or its client is not connected.
     */
    public boolean subscribe(String tag, SubscribeTopic... topics) {
        MqttManager client = connections.get(tag);
        if (isReady(client)) {
            client.subscribe(topics);
            return true;
        }

        return false;
    }

    public ConnectionHandle getConnection(String tag) {
        MqttManager client = connections.get(tag);
        if (isReady(client)) {
            return new ConnectionHandle(client);
        }

        return null;
    }

    /**
     * Wraps a connected client so that callers can publish but cannot reach its other methods.
     */
    public static class ConnectionHandle {
        private MqttManager client;

        private ConnectionHandle(MqttManager client) {
            this.client = client;
        }

        public void publish(PublishTopic topic, String message, Callback<Void> callback) throws Exception {
            this.client.publish(topic, message, callback);
        }
    }

    /**
     * Pairs a payload with the tag of the client it came from; the handler reads tag directly to
     * route the message.
     */
    public static class TaggedMessage {
        private Object payload;
        private String tag;

        public TaggedMessage(String tag, Object payload) {
            this.tag = tag;
            this.payload = payload;
        }

        public Object getPayload() {
            return this.payload;
        }
    }
}
