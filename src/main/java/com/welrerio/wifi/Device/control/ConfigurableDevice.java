package com.welrerio.wifi.Device.control;

/**
 * A symphony device whose LED (pixel) count is configured; no range is enforced.
 */
public interface ConfigurableDevice {
    int getLedCount();
    void setLedCount(int value);
}
