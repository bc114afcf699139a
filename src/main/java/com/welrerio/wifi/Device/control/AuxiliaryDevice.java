package com.welrerio.wifi.Device.control;

/**
 * A device with an assist (auxiliary) light: its on state and its level (0..255) are set
 * separately.
 */
public interface AuxiliaryDevice {
    boolean isAssistOn();
    void setAssistEnabled(boolean isOn);
    void setAssistLevel(int level);
}
