/*
 * Handles colour and warm-white state for RGBW bulbs. Setters write the red, green, blue and warm
 * bytes of the inherited deviceState and tag it with mode flag 0x61, and getters read those bytes
 * back as unsigned values. Each method returns early or gives a default when deviceState is null.
 * Colour-temperature and level requests become an RGB colour and go through setRgbColor, so they
 * also clear the warm byte. When isStateLocked() is true, the setters switch power themselves from
 * whether any channel is non-zero.
 */
package com.welrerio.wifi.Device.BaseType;

import android.graphics.Color;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public abstract class RGBWBulbDeviceInfo extends BaseDeviceInfo {
    public RGBWBulbDeviceInfo(DeviceInfo info) {
        super(info);
    }

    @Override
    public void setRgbColor(int value) {
        int r, g, b;
        if (deviceState == null) return;
        // 0x61 is one of the three flags that getStatusMode treats as a static colour mode, not a
        // dynamic one.
        deviceState.modeFlag = (byte) 0x61;
        r = Color.red(value);
        g = Color.green(value);
        b = Color.blue(value);
        deviceState.red = (byte) r;
        deviceState.green = (byte) g;
        deviceState.blue = (byte) b;
        // Writing a colour zeroes the warm and cct bytes, so RGB and warm white never hold
        // together. getStatusMode relies on warmLevel being zero to report RGB.
        deviceState.warmLevel = (byte) 0;
        deviceState.cctLevel = (byte) 0;
        // Power follows the colour only while state is locked. Setting black (0,0,0) then switches
        // the bulb off. Otherwise the subclass's refreshState derives power.
        if (isStateLocked()) setPowerOn((r != 0) || (g != 0) || (b != 0));
    }

    @Override
    public void setWarmLevel(int value) {
        if (deviceState == null) return;
        deviceState.modeFlag = (byte) 0x61;
        // The byte cast keeps only the low 8 bits, so callers should pass 0–255.
        deviceState.warmLevel = (byte) value;
        deviceState.cctLevel = (byte) 0;
        if (isStateLocked()) setPowerOn(value > 0);
    }

    @Override
    public void setCctValues(int warmLevel, int coolLevel) {
        if (deviceState == null) return;
        deviceState.modeFlag = (byte) 0x61;
        // maps the cool share onto a colour temperature between 2000 K and 9000 K
        float kelvin = ColorMath.mapRange(0.0f, 1.0f, 2000.0f, 9000.0f, ((float) coolLevel) * 1.0f / (((float) warmLevel) + coolLevel));
        setRgbColor(ColorMath.kelvinToColor((int) kelvin));
        refreshState();
    }

    @Override
    public void setCctLevel(int value) {
        if (deviceState == null) return;
        deviceState.modeFlag = (byte) 0x61;
        // A grey with three equal channels stands for a white level. The warm byte ends at zero
        // through setRgbColor.
        setRgbColor(Color.rgb(value, value, value));
        refreshState();
    }

    @Override
    public int getRgbColor() {
        if (deviceState == null) return 0;
        // Masking with 0xFF turns the signed bytes back into 0–255 before the colour is built.
        return Color.rgb(deviceState.red & 0xFF, deviceState.green & 0xFF, deviceState.blue & 0xFF);
    }

    @Override
    public int getWarmLevel() {
        if (deviceState == null) return 0;
        return deviceState.warmLevel & 0xFF;
    }

    @Override
    public String getBrightnessLabel() {
        float b;
        if (deviceState == null) return "Offline";
        int warmLevel = getWarmLevel();
        if (warmLevel > 0) {
            // Example: a warm level of 128 gives 0.502, which the label shows as 50%.
            b = (float) warmLevel / 255.0f;
        } else {
            b = ColorMath.brightnessOf(getRgbColor());
        }
        return App.getInstance().getString(R.string.str_Brightness) + Math.round(b * 100.0f) + "%";
    }


    @Override
    public StatusModeType getStatusMode() {
        if (deviceState == null) return StatusModeType.StatusModeType_NONE;
        // Flags 0x61–0x63 are static modes and split into warm or RGB by the warm byte. Any other
        // flag is reported as dynamic.
        if (getLightMode() == 0x61 || getLightMode() == 0x62 || getLightMode() == 0x63) {
            if (getWarmLevel() > 0) {
                return StatusModeType.StatusModeType_Warm;
            } else {
                return StatusModeType.StatusModeType_RGB;
            }
        }
        return StatusModeType.StatusModeType_Dynamic;
    }
}
