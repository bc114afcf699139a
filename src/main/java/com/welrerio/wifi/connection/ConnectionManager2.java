package com.welrerio.wifi.connection;

import app.wifi.Logger;

import com.welrerio.wifi.COMM.mqtt.MqttConnectionManager;
import com.welrerio.wifi.mqtt.client.MqttOptions;
import com.welrerio.wifi.mqtt.topic.SubscribeTopic;

import java.util.Observer;

/**
 * Process-wide access to one MQTT connection, always registered under the "STANDARD_CONNECT_TAG"
 * key.
 */
public class ConnectionManager2 {

    /**
     * The double-checked read is on a non-volatile field, so the lazy init is not fully ordered.
     */
    private static ConnectionManager2 instance;

    public static ConnectionManager2 getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager2.class) {
                if (instance == null) {
                    instance = new ConnectionManager2();
                }
            }
        }
        return instance;
    }

    private MqttConnectionManager client;

    private ConnectionManager2() {
        client = MqttConnectionManager.create();
    }

    private MqttConnectionManager getClient() {
        return client;
    }

    public ConnectionBuilder newBuilder() {
        return new ConnectionBuilder(this);
    }

    public static class ConnectionBuilder {

        private ConnectionManager2 manager;

        private ConnectionBuilder(ConnectionManager2 manager) {
            this.manager = manager;
        }

        /**
         * Failures are logged and give an inactive Connector instead of throwing, so later observe
         * and disconnect calls do nothing.
         */
        public Connector connect(MqttOptions.Builder options) {
            try {
                boolean active = this.manager.getClient().register("STANDARD_CONNECT_TAG", options);

                return new Connector(this.manager, active);
            } catch (Exception e) {
                Logger.error(ConnectionManager2.class, e);
            }

            return new Connector(this.manager, false);
        }
    }

    public void subscribe(SubscribeTopic... topics) {
        client.subscribe("STANDARD_CONNECT_TAG", topics);
    }

    public MqttConnectionManager.ConnectionHandle getConnectionState() {
        return client.getConnection("STANDARD_CONNECT_TAG");
    }

    public static class Connector {

        private ConnectionManager2 manager;
        private boolean active;

        private Connector(ConnectionManager2 manager, boolean active) {
            this.manager = manager;
            this.active = active;
        }

        /**
         * Observers are added only when registration reported active.
         */
        public Disconnector observe(Observer... observers) {

            if (active) {
                this.manager.addObservers(observers);
            }

            return new Disconnector(this.manager, active);
        }
    }

    public void addObservers(Observer... observers) {

        for (Observer observer : observers) {
            // Goes through the static instance rather than this, which is the same object once
            // getInstance has run.
            ConnectionManager2.instance
                    .getClient()
                    .connect("STANDARD_CONNECT_TAG", observer);
        }
    }

    public static class Disconnector {

        private ConnectionManager2 manager;
        private boolean active;

        private Disconnector(ConnectionManager2 manager, boolean active) {
            this.manager = manager;
            this.active = active;
        }

        /**
         * Only closes the connection when this chain's registration succeeded.
         */
        public void disconnect() {
            if (active) {
                this.manager.getClient().disconnect("STANDARD_CONNECT_TAG");
            }
        }
    }
}
