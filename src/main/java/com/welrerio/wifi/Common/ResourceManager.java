package com.welrerio.wifi.Common;

import com.welrerio.wifi.COMM.ConnectionManager;

/**
 * Releases what the app holds open across screens when the application ends: the device
 * connections, the Wi-Fi receiver and the discovery socket of the connection manager.
 */
public class ResourceManager {

    /**
     * The instance is built when the class loads, so getInstance never returns null.
     */
    private static final ResourceManager instance = new ResourceManager();

    public static ResourceManager getInstance() {
        return instance;
    }

    /**
     * When ConnectionManager.getInstance() returns null, nothing is released and no error is
     * raised.
     */
    public void release() {
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().reset();
        }
    }
}
