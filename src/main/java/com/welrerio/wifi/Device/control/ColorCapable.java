package com.welrerio.wifi.Device.control;

/**
 * Exposes only connection and busy state; it carries no color operations.
 */
public interface ColorCapable {
    boolean isConnected();
    boolean isBusy();
}
