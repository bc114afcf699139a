/*
 * Light state with separate color bytes (red, green, blue) and two white bytes (warmLevel,
 * cctLevel), all unsigned in deviceState. Setters write modeFlag 97 along with their bytes and
 * call refreshState. refreshState turns power on when any of the five bytes is nonzero, unless the
 * state is locked. setCctValues clears the color bytes, but setRgbColor leaves the white bytes as
 * they are, so color and white can be stored together. getStatusMode takes its answer from
 * getWiringType and, for wirings 3 to 7, from whether modeFlag is 97, 98 or 99.
 */
package com.welrerio.wifi.Device.BaseType;

import android.graphics.Color;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public abstract class RGBCWBothDeviceInfo extends BaseDeviceInfo {
    public RGBCWBothDeviceInfo(DeviceInfo info) {
        super(info);
    }

    @Override
    public StatusModeType getStatusMode() {
        if (this.deviceState == null) {
            return StatusModeType.StatusModeType_NONE;
        }
        // Wiring types 1 and 2 map straight to a mode whatever modeFlag holds. Types 3 to 7 fall
        // back to Dynamic when modeFlag is outside 97..99, and any other wiring value gives NONE.
        switch (getWiringType()) {
            case 1:
                return StatusModeType.StatusModeType_Cool;
            case 2:
                return StatusModeType.StatusModeType_CCT;
            case 3:
                if (this.deviceState.modeFlag == 97 || this.deviceState.modeFlag == 98 || this.deviceState.modeFlag == 99) {
                    return StatusModeType.StatusModeType_RGB;
                }
                return StatusModeType.StatusModeType_Dynamic;
            case 4:
            case 6:
                if (this.deviceState.modeFlag == 97 || this.deviceState.modeFlag == 98 || this.deviceState.modeFlag == 99) {
                    return StatusModeType.StatusModeType_RGB_W_Both;
                }
                return StatusModeType.StatusModeType_Dynamic;
            case 5:
            case 7:
                if (this.deviceState.modeFlag != 97 && this.deviceState.modeFlag != 98 && this.deviceState.modeFlag != 99) {
                    return StatusModeType.StatusModeType_Dynamic;
                }
                // For wirings 5 and 7 the color brightness alone decides between the two static
                // modes, so these wirings never report RGB_W_Both.
                if (ColorMath.brightnessOf(getRgbColor()) > 0.0f) {
                    return StatusModeType.StatusModeType_RGB;
                }
                return StatusModeType.StatusModeType_CCT;
            default:
                return StatusModeType.StatusModeType_NONE;
        }
    }

    @Override
    public int getWarmLevel() {
        if (this.deviceState == null) {
            return 0;
        }
        return this.deviceState.warmLevel & 0xff;
    }

    @Override
    public void setCctValues(int warmLevel, int coolLevel) {
        if (this.deviceState == null) {
            return;
        }
        // Switching to white clears the color bytes, so getRgbColor then returns opaque black.
        this.deviceState.modeFlag = (byte) 97;
        this.deviceState.red = 0;
        this.deviceState.green = 0;
        this.deviceState.blue = 0;
        this.deviceState.warmLevel = (byte) warmLevel;
        this.deviceState.cctLevel = (byte) coolLevel;
        refreshState();
    }

    @Override
    public void setRgbColor(int rgbColor) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.modeFlag = (byte) 97;
        int r = Color.red(rgbColor);
        int g = Color.green(rgbColor);
        int b = Color.blue(rgbColor);
        // Only the low 24 bits of the color are stored and alpha is dropped, so getRgbColor later
        // returns the color fully opaque.
        this.deviceState.red = (byte) r;
        this.deviceState.green = (byte) g;
        this.deviceState.blue = (byte) b;
        refreshState();
    }

    @Override
    public void setCctLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.modeFlag = (byte) 97;
        // Only warmLevel is cleared; the color bytes stay as they were.
        this.deviceState.warmLevel = 0;
        this.deviceState.cctLevel = (byte) level;
        refreshState();
    }

    @Override
    protected void refreshState() {
        if (this.deviceState == null) {
            return;
        }
        if (!isStateLocked()) {
            // The bytes can be compared with 0 without masking, since only the value 0 is stored
            // as byte 0.
            setPowerOn(this.deviceState.red != 0 || this.deviceState.green != 0 || this.deviceState.blue != 0 || this.deviceState.warmLevel != 0 || this.deviceState.cctLevel != 0);
        }
    }

    @Override
    public String getBrightnessLabel() {
        if (this.deviceState == null) {
            return "Offline";
        }
        float rgbRatio = ColorMath.brightnessOf(getRgbColor());
        // Each white level is rounded to a percent and the percents are summed, so 255+255
        // gives 200/100, shown as 200%.
        float cctRatio = (Math.round((this.deviceState.warmLevel & 0xff) * 100.0f / 255.0f) + Math.round((this.deviceState.cctLevel & 0xff) * 100.0f / 255.0f)) / 100.0f;
        return "RGB: " + Math.round(rgbRatio * 100.0f) + "%,CCT: " + Math.round(cctRatio * 100.0f) + "%";
    }

    @Override
    public void setWarmLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        // This mirrors setCctLevel: cctLevel is cleared and the color bytes are kept.
        this.deviceState.cctLevel = 0;
        this.deviceState.modeFlag = (byte) 97;
        this.deviceState.warmLevel = (byte) level;
        refreshState();
    }

    @Override
    public int getRgbColor() {
        if (this.deviceState == null) {
            return 0;
        }
        return Color.rgb(this.deviceState.red & 0xff, this.deviceState.green & 0xff, this.deviceState.blue & 0xff);
    }

    @Override
    public int getCctLevel() {
        if (this.deviceState == null) {
            return 0;
        }
        return this.deviceState.cctLevel & 0xff;
    }
}
