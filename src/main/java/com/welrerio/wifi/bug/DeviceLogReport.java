package com.welrerio.wifi.bug;

/**
 * Device details serialized to JSON and posted with the device log report.
 */
public class DeviceLogReport {
    public String macAddress;
    public String moduleId;
    public int ledVersionNum;
    public int deviceType;
    public String ipAddress;
    public int localStatus;
    public int remoteStatus;
}
