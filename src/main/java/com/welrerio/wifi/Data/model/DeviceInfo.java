/*
 * Serializable record of one device's identity, reported status and mode, and whether it is online
 * or known from the cloud, filled through setters. The module type is not set directly:
 * setModuleType passes a product id to ModuleTypeFactory and keeps the BaseModuleType it returns.
 */
package com.welrerio.wifi.Data.model;

import com.welrerio.wifi.Device.ModuleType.BaseModuleType;
import com.welrerio.wifi.Device.ModuleType.ModuleTypeFactory;

import java.io.Serializable;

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

    /**
     * Null until setModuleType is called. The field is not transient, so Java serialization of a
     * DeviceInfo also serializes this object.
     */
    BaseModuleType moduleType;
    int mode;
    /**
     * Defaults to false until setOnline is called.
     */
    boolean online;
    int deviceType;
    int ledVersionNum;
    String ipAddress;
    /**
     * True once the device is known from the user's cloud account.
     */
    boolean cloud;

    public int getStatus() {
        return status;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModuleType(String productId) {
        // Each call replaces the previous module type; what an unrecognised product id yields is
        // up to ModuleTypeFactory.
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

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getLedVersionNum() {
        return ledVersionNum;
    }

    public void setLedVersionNum(int ledVersionNum) {
        this.ledVersionNum = ledVersionNum;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public boolean isCloud() {
        return cloud;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }
}
