/*
 * Module description used as SOBindModuleItem.module, holding identity, network, time-zone offset
 * and online-state fields.
 */
package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

public class SOModuleItem implements Serializable {
    public String deviceName;
    public String moduleID;
    public String macAddress;
    public int deviceType;
    public String localIP;
    public String timeZoneID;
    public int rawOffset;
    public int dstOffset;
    public String routerSSID;
    public boolean isOnline;
    public int ledVersionNum;

}
