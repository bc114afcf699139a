package com.welrerio.wifi.Data.model;

/**
 * One group membership. GroupInfo.toServiceModel copies its macAddress and uniId into the service
 * model. name holds the uniId of the group; macAddress identifies the member device.
 */
public class GroupDevice {
    String macAddress;
    String name;
    String uniId;

    public GroupDevice() {
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUniId() {
        return uniId;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }
}
