package com.welrerio.wifi.locator;

import com.welrerio.wifi.connection.MqttConnectionRegistry;

/**
 * Static access point that hands back the shared MqttConnectionRegistry instance instead of taking it
 * through injection.
 */
public class ServiceLocator {

    public static MqttConnectionRegistry getRegistry() {
        return MqttConnectionRegistry.getInstance();
    }
}
