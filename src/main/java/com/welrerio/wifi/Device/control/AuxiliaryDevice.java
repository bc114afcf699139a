package com.welrerio.wifi.Device.control;

/**
 * Power state and level are set separately; this interface fixes no range for level.
 */
public interface AuxiliaryDevice {
    boolean isPower();
    void setPower(boolean isOn);
    void setLevel(int level);
}
