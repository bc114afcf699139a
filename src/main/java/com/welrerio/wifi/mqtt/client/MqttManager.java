/*
 * Owns one library callback connection, plus the listener and thread pool that deliver its events.
 * init must run before connect, because attachListener installs the ConnectionListener only when a
 * listener exists and received messages need the executor. Publish and subscribe are queued as
 * tasks on the connection's dispatch queue. The connected flag is set and cleared by the listener
 * callbacks and read by connect and isConnected.
 */
package com.welrerio.wifi.mqtt.client;

import android.util.Log;

import com.welrerio.wifi.mqtt.MqttListener;
import com.welrerio.wifi.mqtt.topic.PublishTopic;
import com.welrerio.wifi.mqtt.topic.SubscribeTopic;

import java.nio.charset.Charset;
import java.util.Observable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.ExtendedListener;
import org.fusesource.mqtt.client.MQTT;

public class MqttManager extends Observable {

    static final String TAG = "com.welrerio.wifi.i.a.j";

    static final Charset CHARSET = Charset.forName("UTF-8");

    private static final Exception NOT_CONNECTED_EXCEPTION =
            new Exception("Not available manager");

    MqttListener listener;

    CallbackConnection client;
    AtomicBoolean connected = new AtomicBoolean(false);
    ThreadPoolExecutor executor;

    private MQTT  config;
    private final String threadNamePrefix = "mqtt-receiver-thread-";
    private final AtomicLong threadCounter = new AtomicLong(1L);
    private ExtendedListener connectionListener;

    MqttManager(MQTT config) {
        this.config = config;
    }

    final boolean hasListener() {
        return this.listener != null;
    }

    /**
     * @param size      执行队列的大小
     * @param poolSize  线程池的最大数量
     * @param listener  消息监听器
     */
    public void init(int size, int poolSize, MqttListener listener) {
        synchronized (this) {
            // Only the first init takes effect; later calls keep the existing listener and
            // executor, so a different size or poolSize needs a new manager.
            if (!hasListener()) {
                this.listener = listener;
                // With core size zero, idle threads end after 60 seconds. Once poolSize threads
                // are busy and size tasks are queued, the default abort policy makes execute throw
                // RejectedExecutionException. Threads are named with a counter suffix: 1, 2, and
                // so on.
                this.executor = new ThreadPoolExecutor(0, poolSize, 60L, TimeUnit.SECONDS,
                        new ArrayBlockingQueue(size), (runnable) ->
                        new Thread(runnable, "mqtt-receiver-thread-"
                                + threadCounter.getAndIncrement()));
            }
        }
    }

    public void publish(PublishTopic topic, String payload, Callback<Void> callback) throws Exception {
        doPublish(topic, payload, callback, false);
    }

    private void doPublish(PublishTopic publishTopic, String data, Callback<Void> callback, boolean retain) throws Exception {
        // The topic is resolved before the null check, so a wildcard topic throws
        // IllegalArgumentException even when no client exists yet.
        String topic = publishTopic.getTopic();
        if (this.client == null) {
            throw NOT_CONNECTED_EXCEPTION;
        } else {

            this.client.getDispatchQueue().execute(new PublishTask(this, data, topic, publishTopic, retain, callback));
        }
    }

    public void broadcast(Object msg) {
        // notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers(msg);
    }

    public void subscribe(SubscribeTopic[] topics) {
        // Requires connect to have run first, since client is used here without a null check.
        this.client.getDispatchQueue().execute(new SubscribeTask(this, topics));
    }

    /**
     * A connected client is kept as it is. An existing client that is not connected is asked to
     * disconnect and then replaced by a fresh one, and its DisconnectListener may still report
     * onDisconnected afterwards.
     */
    public synchronized void connect() {
        Log.e(TAG, "connecting");
        if (this.client != null) {
            if (connected.get()) {
                return;
            }

            Log.i(TAG, "reconnection");

            disconnect();
        }

        createConnection();
    }

    public void disconnect() {
        if (this.client != null) {
            this.client.disconnect(new DisconnectListener(this));
        }
    }

    private void createConnection() {
        this.client = this.config.callbackConnection();
        attachListener();
        this.client.connect(new ConnectListener(this));
    }

    /**
     * The listener is made once per manager and attached to every new client, so a client made by
     * a reconnect still reports its connection and messages.
     */
    private void attachListener() {
        if (hasListener()) {
            if (this.connectionListener == null) {
                this.connectionListener = new ConnectionListener(this);
            }
            this.client.listener(this.connectionListener);
        }
    }

    public boolean isConnected() {
        return this.client != null
                && connected.get();
    }
}
