/*
 * Color-only state for a device whose light mode spans two bytes, reserved0 and modeFlag, which
 * getLightMode combines. Every color write sets that pair to reserved0 97 and modeFlag 0. White
 * requests are converted to colors and routed through setRgbColor, which stores red, green and
 * blue and, unless the state is locked, sets power from whether the color is black. getStatusMode
 * reports RGB only when the combined mode is 97, 98 or 99, and Dynamic otherwise.
 */
package com.welrerio.wifi.Device.BaseType;

import android.graphics.Color;

import util.bytes.codec.ByteEncoder;
import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public abstract class RGBSymphonyDeviceInfo extends BaseDeviceInfo {
    public RGBSymphonyDeviceInfo(DeviceInfo info) {
        super(info);
    }

    @Override
    public int getLightMode() {
        if (this.deviceState == null) {
            return 0;
        }
        // mode is stored across two bytes
        return ByteEncoder.toInt(new byte[]{(byte) this.deviceState.reserved0, this.deviceState.modeFlag.byteValue()});
    }

    @Override
    public StatusModeType getStatusMode() {
        if (this.deviceState == null) {
            return StatusModeType.StatusModeType_NONE;
        }
        if (getLightMode() == 97 || getLightMode() == 98 || getLightMode() == 99) {
            return StatusModeType.StatusModeType_RGB;
        }
        return StatusModeType.StatusModeType_Dynamic;
    }

    @Override
    public void setCctValues(int warmLevel, int coolLevel) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.modeFlag = (byte) 0;
        this.deviceState.reserved0 = 97;
        // cool share 0..1 mapped onto 2000K..9000K
        setRgbColor(ColorMath.kelvinToColor((int) ColorMath.mapRange(0.0f, 1.0f, 2000.0f, 9000.0f, (((float) coolLevel) * 1.0f) / (((float) warmLevel) + ((float) coolLevel)))));
    }

    @Override
    public void setRgbColor(int rgbColor) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.modeFlag = (byte) 0;
        this.deviceState.reserved0 = 97;
        int r = Color.red(rgbColor);
        int g = Color.green(rgbColor);
        int b = Color.blue(rgbColor);
        this.deviceState.red = (byte) r;
        this.deviceState.green = (byte) g;
        this.deviceState.blue = (byte) b;
        if (!isStateLocked()) {
            // While the state is locked the stored color still changes but power stays as it was.
            setPowerOn(!(r == 0 && g == 0 && b == 0));
        }
    }

    @Override
    public void setCctLevel(int level) {
        if (this.deviceState == null) {
            return;
        }
        this.deviceState.modeFlag = (byte) 0;
        this.deviceState.reserved0 = 97;
        // A level of 200 becomes the gray rgb(200,200,200) before it is stored.
        setRgbColor(Color.rgb(level, level, level));
    }

    @Override
    public String getBrightnessLabel() {
        if (this.deviceState == null) {
            return "Offline";
        }
        return App.getInstance().getString(R.string.str_Brightness) + String.valueOf(Math.round(ColorMath.brightnessOf(getRgbColor()) * 100.0f)) + "%";
    }

    @Override
    public int getRgbColor() {
        if (this.deviceState == null) {
            return 0;
        }
        return Color.rgb(this.deviceState.red & 0xff, this.deviceState.green & 0xff, this.deviceState.blue & 0xff);
    }
}
