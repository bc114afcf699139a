/*
 * Two-channel white light state: the warm level is stored in deviceState.red and the cool level in
 * deviceState.green, each as an unsigned byte. Each setter checks for a missing deviceState,
 * writes one or both bytes and then calls refreshState. refreshState switches power on when either
 * channel is above zero, unless the state is locked. setWarmLevel and setCctLevel clear the other
 * channel, while setCctValues and setRgbColor set both. getBrightnessLabel sums the two bytes into
 * a percent.
 */
package com.welrerio.wifi.Device.BaseType;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public abstract class CCTDeviceInfo extends BaseDeviceInfo {
    public CCTDeviceInfo(DeviceInfo info) {
        super(info);
    }

    @Override
    public StatusModeType getStatusMode() {
        if (this.deviceState == null) {
            // A null deviceState means no known state, so NONE is reported instead of CCT.
            return StatusModeType.StatusModeType_NONE;
        }
        return StatusModeType.StatusModeType_CCT;
    }

    @Override
    public int getWarmLevel() {
        if (this.deviceState == null) {
            return 0;
        }
        return this.deviceState.red & 0xff;
    }

    @Override
    public void setCctValues(int warmLevel, int coolLevel) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.red = (byte) warmLevel;
        this.deviceState.green = (byte) coolLevel;
        refreshState();
    }

    @Override
    public void setRgbColor(int rgbColor) {
        if (this.deviceState == null) {
            return;
        }
        float brightRatio = ColorMath.brightnessOf(rgbColor);
        // The brightness ratio is split across the two channels, 128 warm and 127 cool at a ratio
        // of 1, so their sum is exactly 255 there; a ratio of 0.5 gives 64 and 63.5, which rounds
        // to 64.
        int warmLevel = Math.round(128.0f * brightRatio);
        int coolLevel = Math.round(brightRatio * 127.0f);
        this.deviceState.red = (byte) warmLevel;
        this.deviceState.green = (byte) coolLevel;
        refreshState();
    }

    @Override
    public void setCctLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        // The cool level is kept in green, where getCctLevel reads it; clearing red turns the warm
        // channel off.
        this.deviceState.red = (byte) 0;
        this.deviceState.green = (byte) level;
        refreshState();
    }

    @Override
    protected void refreshState() {
        if (this.deviceState == null) {
            return;
        }
        // While the state is locked the power flag is left as it is, so the byte writes alone do
        // not switch the light.
        if (!isStateLocked()) {
            setPowerOn((this.deviceState.red & 0xff) > 0 || (this.deviceState.green & 0xff) > 0);
        }
    }

    @Override
    public String getBrightnessLabel() {
        if (this.deviceState == null) {
            return "Offline";
        }
        // Warm 100 plus cool 100 gives 200/255*100 = 78.4, shown as 78%; since both bytes are
        // summed, two full channels of 255 show as 200%.
        return App.getInstance().getString(R.string.str_Brightness) + Math.round((((float) ((this.deviceState.red & 0xff) + (this.deviceState.green & 0xff))) / 255.0f) * 100.0f) + "%";
    }

    @Override
    public void setWarmLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        // The warm level is kept in red, where getWarmLevel reads it, and green is cleared, the
        // reverse of setCctLevel.
        this.deviceState.red = (byte) level;
        this.deviceState.green = (byte) 0;
        refreshState();
    }

    @Override
    public int getRgbColor() {
        if (this.deviceState == null) {
            return 0;
        }
        // A present state still reports -1, since this type keeps no color.
        return -1;
    }

    @Override
    public int getCctLevel() {
        if (this.deviceState == null) {
            return 0;
        }
        // Reads green, the byte written by setCctLevel and setCctValues' second argument.
        return this.deviceState.green & 0xff;
    }
}
