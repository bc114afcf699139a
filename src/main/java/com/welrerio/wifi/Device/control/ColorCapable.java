package com.welrerio.wifi.Device.control;

/**
 * An RGB device that can show white as CCT for accessibility: whether its firmware offers it,
 * and whether it is switched on for this device.
 */
public interface ColorCapable {
    boolean isAccessibilityAvailable();
    boolean isSyncEnabled();
}
