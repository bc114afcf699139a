package com.welrerio.wifi.Data;

/**
 * A module found on the LAN: its MAC address (the device id), IP address and module id, and the
 * BSSID of the Wi-Fi access point it was found on.
 */
public class RecentDeviceInfo {
    private String deviceId;
    private String ipAddress;
    private String moduleId;
    private String bssid;

    /**
     * The device id is the MAC address. RecentDeviceStore writes it both as the row key uniID and
     * as the mac column.
     */
    public RecentDeviceInfo(String deviceId, String ipAddress, String moduleId, String bssid) {
        this.deviceId = deviceId;
        this.ipAddress = ipAddress;
        this.moduleId = moduleId;
        this.bssid = bssid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getBssid() {
        return bssid;
    }
}
