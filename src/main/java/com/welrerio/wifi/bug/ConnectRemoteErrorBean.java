package com.welrerio.wifi.bug;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.io.Serializable;
import java.util.List;

import welrerio.wifi.library.model.Module;

/**
 * Diagnostic snapshot of a failed connection attempt, passed to ConnectRemoteReporter.
 */
public class ConnectRemoteErrorBean implements Serializable
{
    //Device Module
    public Module module;
    //Device Log
    public String deviceLog;
    //recent ap ssid
    public String recentSsid;
    //recent ip
    public String recentIp;
    //connectting device ssid
    public String deviceSsid;
    //connectting device ip
    public String deviceIp;
    public String toSsid;
    public String capabilities;
    //record other device
    public List<BaseDeviceInfo> devices;
    //connect success ap ssid
    public String successSsid;
}
