/*
 * Holds one device's details for the feedback report. It is filled only through its setters,
 * offers no getters, and implements Serializable.
 */
package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * One device in the feedback report; local and remote are true only when connected or online.
 */
public class FeedbackDeviceInfo implements Serializable {

    /**
     * A numeric code passed in by the caller; this class gives its values no meaning.
     */
    private int deviceType;

    private String deviceName;

    private String macAddress;

    private int versionNum;

    /**
     * Each flag holds exactly what the caller passes, with no check against the other fields.
     */
    private boolean local;

    private boolean remote;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }
}
