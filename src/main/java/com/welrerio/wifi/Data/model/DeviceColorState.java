/*
 * Holds the colour one device should take in a scene, filled in by setters and read by
 * SceneActionItem.fromData. colorType decides which value counts: colorType 1 uses the packed
 * colour, 2 uses warm, 3 uses brightness, and 4 uses warm and brightness together. Every field
 * starts at zero, except colorType, which starts at 1, and enabled, which starts at true.
 */
package com.welrerio.wifi.Data.model;

public class DeviceColorState {
    private String uniId;
    private String name;

    private String deviceId;

    /**
     * An Android packed ARGB int. fromData splits it into hue and saturation at full value, plus a
     * separate brightness percentage.
     */
    private int color = 0;
    private int warm = 0;
    private int brightness = 0;

    /**
     * 1：RGB, 2：暖白, 3：亮度, 4：CCT
     */
    private int colorType = 1;

    /**
     * Only stored, and only printed by toString. No other code shown reads them.
     */
    private float pX = 0;
    private float pY = 0;

    private boolean enabled = true;

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getName() {
        return name;
    }

    public void setUniId(String str) {
        this.uniId = str;
    }

    public String getUniId() {
        return uniId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int c) {
        this.color = c;
    }

    public int getWarm() {
        return warm;
    }

    public void setWarm(int c) {
        this.warm = c;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int b) {
        this.brightness = b;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int t) {
        this.colorType = t;
    }

    public float getPX() {
        return pX;
    }

    public float getPY() {
        return pY;
    }

    public void setPX(float f) {
        this.pX = f;
    }

    public void setPY(float f) {
        this.pY = f;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    @Override
    public String toString() {
        // Leaves out name, uniId, brightness and enabled, so two states that differ only in those
        // fields print the same text.
        return "DeviceId=" + deviceId + ", color=" + color + ", warm=" + warm + ", colorType=" + colorType
                + ", pX=" + pX + ", pY=" + pY;
    }

}
