/*
 * Single-channel dimmable light state: the one brightness level lives in deviceState.red as an
 * unsigned byte, and each setter writes that byte and then calls refreshState. getWarmLevel and
 * getCctLevel both read that same byte. setRgbColor turns a color into a level through its
 * brightness, and getBrightnessLabel reports the level as a percent.
 */
package com.welrerio.wifi.Device.BaseType;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public abstract class BrightnessDeviceInfo extends BaseDeviceInfo {
    public BrightnessDeviceInfo(DeviceInfo info) {
        super(info);
    }

    @Override
    public StatusModeType getStatusMode() {
        return StatusModeType.StatusModeType_Cool;
    }

    @Override
    public int getWarmLevel() {
        if (this.deviceState == null) {
            return 0;
        }
        // Masking with 0xff undoes the sign of the stored byte, so a level written as (byte) 200
        // reads back as 200, not -56.
        return this.deviceState.red & 0xff;
    }

    @Override
    public void setCctValues(int warmLevel, int coolLevel) {
        // Warm and cool are summed into one level, capped at 255, then cast to a byte, so
        // 200+100 stores 255.
        setCctLevel((byte) Math.round((Math.min(255, warmLevel + coolLevel) / 255.0f) * 255.0f));
        refreshState();
    }

    @Override
    public void setRgbColor(int rgbColor) {
        if (this.deviceState == null) {
            return;
        }
        // Only the color's brightness ratio is kept and the hue is discarded; a ratio of 0.5 gives
        // 127.5, which rounds to 128.
        this.deviceState.red = (byte) Math.round(ColorMath.brightnessOf(rgbColor) * 255.0f);
        refreshState();
    }

    @Override
    public void setCctLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.red = (byte) level;
        refreshState();
    }

    @Override
    public String getBrightnessLabel() {
        // A level of 128 gives 128/255*100 = 50.2, which rounds to 50%.
        return App.getInstance().getString(R.string.str_Brightness) + Math.round((getCctLevel() / 255.0f) * 100.0f) + "%";
    }

    @Override
    public int getRgbColor() {
        // No color is tracked, so -1 (opaque white as an Android color int) is returned whatever
        // the state, even when deviceState is null.
        return -1;
    }

    @Override
    public int getCctLevel() {
        if (this.deviceState == null) {
            return 0;
        }
        return this.deviceState.red & 0xff;
    }
}
