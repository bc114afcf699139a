/*
 * Serializable snapshot of a light's last known state. It holds power, brightness, mode and boxed
 * raw bytes for mode flag, RGB, warm and cool levels, plus the device type and version.
 * BaseDeviceInfo owns one instance, writes the bytes narrowed from ints and reads them back masked
 * with 0xff. The constructor records where the data came from, and isLocalRequest is the only
 * reader of that source here.
 */
package com.welrerio.wifi.Device;

import java.io.Serializable;

public class DeviceState implements Serializable {
    private int mode = 0;
    private int brightness = 0;

    public byte flags = 0;
    /**
     * Starts false, so a new state reads as powered off.
     */
    private boolean powerOn=false;

    /**
     * Public boxed Bytes written directly by BaseDeviceInfo. Values above 127 are stored as
     * negative bytes, so readers mask with 0xff.
     */
    public Byte modeFlag = 0x00;
    public int reserved0 = 0;
    public Byte reserved1 = 0x00;
    public Byte red = 0x00;
    public Byte green = 0x00;
    public Byte blue = 0x00;
    public Byte warmLevel = 0x00;
    public Byte cctLevel = 0x00;
    public Byte reserved2 = 0x00;
    /**
     * Digital lights keep their temperature unit here: 0 for Celsius, 1 for Fahrenheit.
     */
    public Byte temperatureUnit = 0x00;
    private int deviceType = 0;
    private int version = 0;
    private StateDataFromType dataSource = StateDataFromType.InitEmpty;

    public enum StateDataFromType {
        InitEmpty,
        LocalRequest, // 局域网请求响应
        RemoteCache,
        RemoteRequest,
    }

    /**
     * The source is fixed at construction and has no setter, so changing it means making a new
     * state.
     */
    public DeviceState(StateDataFromType mode) {
        this.dataSource = mode;
    }

    public enum StatusModeType {
        Cool,
        RGB,
        RGBWBoth,
        Warm,
        CCT,
        Dynamic,
        NONE
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPowerOn(boolean isPower) {
        this.powerOn = isPower;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int v) {
        this.brightness = v;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * True only for states built from a LAN request response.
     */
    public boolean isLocalRequest(){
        return this.dataSource == StateDataFromType.LocalRequest;
    }
}
