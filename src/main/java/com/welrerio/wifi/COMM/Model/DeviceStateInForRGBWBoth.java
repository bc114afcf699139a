/*
 * Models an RGB light with a separate white channel in coldWhite, where colour and white can be
 * active together. Colour requests end in setColor, which writes RGB and puts 0xF0 in reserved.
 * setColdWhite writes the white byte, puts 0x0F in reserved and leaves RGB as it was. Any static
 * work mode 0x61–0x63 is reported as the combined RGB-and-white status.
 */
package com.welrerio.wifi.COMM.Model;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;

public class DeviceStateInForRGBWBoth extends DeviceStateInfoBase {
    public DeviceStateInForRGBWBoth(DeviceStateInfoBase deviceStateInfoBase) {
        super();
        this.copyFrom(deviceStateInfoBase);
    }

    @Override
    public int getColor() {
        return Color.rgb(red & 0xFF, green & 0xFF, blue & 0xFF);
    }

    @Override
    public String describeBrightness(Context context) {
        float brightness1 = 0.0f;
        float brightness2 = 0.0f;

        brightness1 = ColorMath.getBrightness(this.getColor());
        // The two channels are shown side by side from literal labels; e.g. RGB brightness 0.5 and
        // coldWhite 51 give "RGB: 50%, W: 20%".
        brightness2 = this.getColdWhite() / 255.0f;

       String str = "RGB: " + String.valueOf(Math.round(brightness1 * 100)) + "%, W: " + String.valueOf(Math.round(brightness2 * 100)) + "%";

        return str;

    }


    @Override
    public void setColor(int color) {
        workMode = (byte) 0x61;
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        red = (byte) r;
        green = (byte) g;
        blue = (byte) b;

        // Among this class's setters, reserved ends as 0xF0 after any colour change and 0x0F after
        // setColdWhite, so it records which channel was set last. setColor leaves coldWhite
        // unchanged.
        reserved = (byte)0xF0;
    }

    @Override
    public void setColdWarmWhite(int cool, int warm) {
        workMode = (byte) 0x61;
        // The cool share (e.g. 100 of 400 gives 0.25) goes through mapRange with the bounds 0–1
        // and 2000–9000 to a temperature colour; the white byte is not touched.
        float tt = ColorMath.mapRange(0.0f, 1.0f, 2000.0f, 9000.0f, ((cool * 1.0f) / (cool * 1.0f + warm)));
        int color = ColorMath.temperatureToColor((int) tt);
        this.setColor(color);
    }

    @Override
    public int getColdWhite() {
        return (coldWhite & 0xFF);
    }

    @Override
    public void setWarmWhite(int warmWhite) {
        workMode = (byte) 0x61;
        // Warm white becomes an equal grey on the RGB channels, with reserved set to 0xF0 by
        // setColor.
        this.setColor(Color.rgb(warmWhite, warmWhite, warmWhite));
    }

    @Override
    public void setColdWhite(int coldWhite) {
        workMode = (byte) 0x61;
        this.coldWhite = (byte) coldWhite;
        reserved = (byte)0x0F;
    }

    @Override
    public StatusModeType getStatusMode() {
        if ((getWorkMode() == 0x61) || (getWorkMode() == 0x62) || (getWorkMode() == 0x63)) {
            return StatusModeType.StatusModeType_RGB_W_Both;
        }
        return StatusModeType.StatusModeType_Dynamic;
    }
}
