package com.welrerio.wifi.locator;

import com.welrerio.wifi.connection.ConnectionManager2;

/**
 * Static access point that hands back the shared ConnectionManager2 instance instead of taking it
 * through injection.
 */
public class ServiceLocator {

    public static ConnectionManager2 getRegistry() {
        return ConnectionManager2.getInstance();
    }
}
