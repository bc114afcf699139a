/*
 * Flat copy of one connected device's details, serialized to JSON for reports.
 */
package com.welrerio.wifi.bug;

public class DeviceSnapshot
{
    public String mac;
    public String ipAddress;
    public int type;
    public String name;
    public int ledVersion;
    public String moduleId;
    public int moduleType;
}
