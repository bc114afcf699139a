/*
 * Light state with a color in red/green/blue and a single white byte in warmLevel, able to hold
 * both at once. setRgbColor and setWarmLevel each write modeFlag 97, set reserved2 to a value of
 * their own and call refreshState, leaving the other group's bytes alone. White requests through
 * setCctValues and setCctLevel become colors and go through setRgbColor. refreshState turns power
 * on when any color byte or the white byte is nonzero, unless the state is locked.
 */
package com.welrerio.wifi.Device.BaseType;

import android.graphics.Color;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public abstract class RGBWBothDeviceInfo extends BaseDeviceInfo {
    public RGBWBothDeviceInfo(DeviceInfo info) {
        super(info);
    }

    @Override
    public StatusModeType getStatusMode() {
        if (this.deviceState == null) {
            return StatusModeType.StatusModeType_NONE;
        }
        // Only modes 97, 98 and 99 report the combined RGB_W_Both mode; all others read as
        // Dynamic.
        if (getLightMode() == 97 || getLightMode() == 98 || getLightMode() == 99) {
            return StatusModeType.StatusModeType_RGB_W_Both;
        }
        return StatusModeType.StatusModeType_Dynamic;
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
        this.deviceState.modeFlag = (byte) 97;
        // cool share 0..1 mapped onto 2000K..9000K
        setRgbColor(ColorMath.kelvinToColor((int) ColorMath.mapRange(0.0f, 1.0f, 2000.0f, 9000.0f, (((float) coolLevel) * 1.0f) / (((float) warmLevel) + ((float) coolLevel)))));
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
        this.deviceState.red = (byte) r;
        this.deviceState.green = (byte) g;
        this.deviceState.blue = (byte) b;
        // reserved2 holds the value of the last writer: -16 after a color write, 15 after a white
        // write.
        this.deviceState.reserved2 = -16;
        refreshState();
    }

    @Override
    public void setCctLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.modeFlag = (byte) 97;
        setRgbColor(Color.rgb(level, level, level));
        refreshState();
    }

    @Override
    protected void refreshState() {
        if (this.deviceState == null) {
            return;
        }
        if (!isStateLocked()) {
            // cctLevel plays no part in power here, since no setter of this type writes a cool
            // level.
            setPowerOn((this.deviceState.red == 0 && this.deviceState.green == 0 && this.deviceState.blue == 0 && this.deviceState.warmLevel == 0) ? false : true);
        }
    }

    @Override
    public String getBrightnessLabel() {
        if (this.deviceState == null) {
            return "Offline";
        }
        float rgbRatio = ColorMath.brightnessOf(getRgbColor());
        // Color and white are reported separately: a warm byte of 51 gives 51/255*100 = 20, shown
        // as "W: 20%".
        return "RGB: " + Math.round(rgbRatio * 100.0f) + "%, W: " + Math.round((((float) getWarmLevel()) / 255.0f) * 100.0f) + "%";
    }

    @Override
    public void setWarmLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.modeFlag = (byte) 97;
        this.deviceState.warmLevel = (byte) level;
        this.deviceState.reserved2 = 15;
        refreshState();
    }

    @Override
    public int getRgbColor() {
        if (this.deviceState == null) {
            return 0;
        }
        return Color.rgb(this.deviceState.red & 0xff, this.deviceState.green & 0xff, this.deviceState.blue & 0xff);
    }
}
