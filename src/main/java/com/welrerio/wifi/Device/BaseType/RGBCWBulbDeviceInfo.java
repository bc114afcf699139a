/*
 * Bulb state holding either a color in red/green/blue or white levels in warmLevel and cctLevel,
 * all as unsigned bytes in deviceState. Each setter clears the other group. setRgbColor zeroes
 * both white bytes, setWarmLevel and setCctLevel zero the color and the other white byte, and
 * setCctValues zeroes the color. Every setter also writes modeFlag 97 and calls refreshState.
 * getBrightnessLabel picks its formula from getStatusMode, which in turn reads the white levels.
 */
package com.welrerio.wifi.Device.BaseType;

import android.graphics.Color;
import android.util.Log;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public abstract class RGBCWBulbDeviceInfo extends BaseDeviceInfo {
    public RGBCWBulbDeviceInfo(DeviceInfo info) {
        super(info);
    }

    @Override
    public StatusModeType getStatusMode() {
        if (this.deviceState == null) {
            return StatusModeType.StatusModeType_NONE;
        }
        // For the static modes 97, 98, 99, -95 and -94, any nonzero white byte means CCT and
        // otherwise RGB; every other light mode reports Dynamic.
        if (getLightMode() == 97 || getLightMode() == 98 || getLightMode() == 99 || getLightMode() == -95 || getLightMode() == -94) {
            return (getWarmLevel() > 0 || getCctLevel() > 0) ? StatusModeType.StatusModeType_CCT : StatusModeType.StatusModeType_RGB;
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
        this.deviceState.red = (byte) r;
        this.deviceState.green = (byte) g;
        this.deviceState.blue = (byte) b;
        this.deviceState.warmLevel = 0;
        this.deviceState.cctLevel = 0;
        refreshState();
    }

    @Override
    public void setCctLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.modeFlag = (byte) 97;
        this.deviceState.cctLevel = (byte) level;
        this.deviceState.red = 0;
        this.deviceState.green = 0;
        this.deviceState.blue = 0;
        this.deviceState.warmLevel = 0;
        refreshState();
    }

    @Override
    public String getBrightnessLabel() {
        String watt;
        if (this.deviceState == null) {
            return "Offline";
        }
        switch (getStatusMode()) {
            case StatusModeType_RGB:
                watt = App.getInstance().getString(R.string.str_Brightness) + Math.round(ColorMath.brightnessOf(getRgbColor()) * 100.0f) + "%";
                break;
            case StatusModeType_CCT:
                int warm = this.deviceState.warmLevel & 0xff;
                int cool = this.deviceState.cctLevel & 0xff;
                // Warm 0 and cool 255 gives 1.0, shown as 100%; both bytes at 255 would give 200%.
                float brightness = ((float) (warm + cool)) / 255.0f;
                // This logs the computed values at error level on each call that takes the CCT
                // branch.
                Log.e("getBrightness", "warm = " + warm + ",cool = " + cool + ",brightness = " + brightness);
                watt = App.getInstance().getString(R.string.str_Brightness) + Math.round(brightness * 100.0f) + "%";
                break;
            default:
                // Dynamic and any other mode have no brightness label, so the empty string is
                // returned.
                watt = "";
                break;
        }
        return watt;
    }

    @Override
    public void setWarmLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.modeFlag = (byte) 97;
        this.deviceState.warmLevel = (byte) level;
        this.deviceState.cctLevel = 0;
        this.deviceState.red = 0;
        this.deviceState.green = 0;
        this.deviceState.blue = 0;
        refreshState();
    }

    @Override
    public int getRgbColor() {
        if (this.deviceState == null) {
            return 0;
        }
        // Masking returns each byte as 0..255 before the three are packed into an opaque color.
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
