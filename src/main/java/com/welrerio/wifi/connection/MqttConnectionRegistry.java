/*
 * Puts one process-wide connection manager behind a fluent chain. newBuilder gives a
 * ConnectionBuilder, connect registers options and yields a Connector, observe attaches observers
 * and yields a Disconnector, and disconnect ends the connection. Every call reaches the manager
 * under the one fixed tag "STANDARD_CONNECT_TAG", so all users share a single connection slot. The
 * active flag decided at registration is carried down the chain, so observe and disconnect do
 * nothing when registration returned false or threw.
 */
package com.welrerio.wifi.connection;

import app.wifi.Logger;

import com.welrerio.wifi.COMM.mqtt.MqttConnectionManager;
import com.welrerio.wifi.mqtt.client.MqttOptions;
import com.welrerio.wifi.mqtt.topic.SubscribeTopic;

import java.util.Observer;

public class MqttConnectionRegistry {

    private static MqttConnectionRegistry instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static MqttConnectionRegistry getInstance() {
        if (instance == null) {
            synchronized (MqttConnectionRegistry.class) {
                if (instance == null) {
                    instance = new MqttConnectionRegistry();
                }
            }
        }
        return instance;
    }

    private MqttConnectionManager client;

    private MqttConnectionRegistry() {
        client = MqttConnectionManager.create();
    }

    private MqttConnectionManager getClient() {
        return client;
    }

    public ConnectionBuilder newBuilder() {
        return new ConnectionBuilder(this);
    }

    public static class ConnectionBuilder {

        private MqttConnectionRegistry manager;

        private ConnectionBuilder(MqttConnectionRegistry manager) {
            this.manager = manager;
        }

        public Connector connect(MqttOptions.Builder options) {
            try {
                // A false result or any exception leaves the chain inactive, and the exception is
                // only logged, never rethrown to the caller.
                boolean active = this.manager.getClient().register("STANDARD_CONNECT_TAG", options);

                return new Connector(this.manager, active);
            } catch (Exception e) {
                Logger.error(MqttConnectionRegistry.class, e);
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

        private MqttConnectionRegistry manager;
        private boolean active;

        private Connector(MqttConnectionRegistry manager, boolean active) {
            this.manager = manager;
            this.active = active;
        }

        public Disconnector observe(Observer... observers) {

            if (active) {
                this.manager.addObservers(observers);
            }

            return new Disconnector(this.manager, active);
        }
    }

    public void addObservers(Observer... observers) {

        for (Observer observer : observers) {
            // Reads the static field rather than this; the constructor is private and only
            // getInstance calls it, so both name the same registry.
            MqttConnectionRegistry.instance
                    .getClient()
                    .connect("STANDARD_CONNECT_TAG", observer);
        }
    }

    public static class Disconnector {

        private MqttConnectionRegistry manager;
        private boolean active;

        private Disconnector(MqttConnectionRegistry manager, boolean active) {
            this.manager = manager;
            this.active = active;
        }

        public void disconnect() {
            // Skipped when registration did not succeed, so a failed connect never leads to a
            // disconnect call.
            if (active) {
                this.manager.getClient().disconnect("STANDARD_CONNECT_TAG");
            }
        }
    }
}
