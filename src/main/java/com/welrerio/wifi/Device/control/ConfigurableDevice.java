package com.welrerio.wifi.Device.control;

/**
 * Only a read and write pair for an index; no range is enforced.
 */
public interface ConfigurableDevice {
    int getIndex();
    void setIndex(int index);
}
