package com.welrerio.wifi.Data.model;

import com.welrerio.wifi.Device.ModuleType.BaseModuleType;
import com.welrerio.wifi.Device.ModuleType.ModuleTypeFactory;

import java.io.Serializable;

/**
 * Java-serializable. moduleType is a serialized field, so writing a DeviceInfo also writes that
 * object.
 */
public class DeviceInfo implements Serializable
{

    String macAddress;

    public String getDeviceName() {
        return deviceName;
    }

    String deviceName;

    public void setStatus(int status) {
        this.status = status;
    }

    int status;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    BaseModuleType moduleType;
    int mode;
    boolean online;

    public int getStatus() {
        return status;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Takes a product id, not a module type. The stored value is whatever ModuleTypeFactory builds
     * from that id.
     */
    public void setModuleType(String productId) {
        this.moduleType = ModuleTypeFactory.createModuleType(productId);
    }

    public int getMode() {
        return mode;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public BaseModuleType getModuleType() {
        return moduleType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public boolean isOnline() {
        return online;
    }

}
