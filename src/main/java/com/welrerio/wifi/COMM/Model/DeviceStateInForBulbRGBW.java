/*
 * Models an RGB bulb with one white channel kept in coldWhite. setColor, setColdWarmWhite and
 * setWarmWhite all end in setColor, which writes RGB and clears both white bytes. Only
 * setColdWhite writes the white channel, and it leaves RGB untouched. getStatusMode and
 * describeBrightness both branch on whether coldWhite is non-zero.
 */
package com.welrerio.wifi.COMM.Model;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;
import com.ryan.wifi.R;

public class DeviceStateInForBulbRGBW extends DeviceStateInfoBase {
    public DeviceStateInForBulbRGBW(DeviceStateInfoBase deviceStateInfoBase) {
        super();
        this.copyFrom(deviceStateInfoBase);
    }

    @Override
    public int getColor() {
        return Color.rgb(red & 0xFF, green & 0xFF, blue & 0xFF);
    }

    @Override
    public String describeBrightness(Context context) {
        float brightness = 0.0f;

        int cwk = this.getColdWhite();
        // A non-zero white byte takes priority over the RGB colour; e.g. coldWhite 51 shows 20%
        // whatever the colour is.
        if (cwk > 0) {
            brightness = ((cwk) / 255.0f);
        } else {
            brightness = ColorMath.getBrightness(this.getColor());
        }
        String str = context.getString(R.string.str_Brightness) + String.valueOf(Math.round(brightness * 100)) + "%";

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
        // Clearing the whites makes getStatusMode report RGB after any colour change.
        coldWhite = (byte) 0;
        warmWhite = (byte) 0;
    }

    @Override
    public void setColdWarmWhite(int cool, int warm) {
        workMode = (byte) 0x61;
        // The cool share of the total (e.g. cool 100 and warm 300 give 0.25) is passed to mapRange
        // with the bounds 0–1 and 2000–9000. The result is truncated to an int and turned into an
        // RGB colour, so the white channel itself is not used. When both inputs are zero, the
        // float division gives NaN.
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
        // Warm white becomes an equal grey, e.g. 128 gives RGB 128,128,128, and setColor then
        // clears the whites.
        this.setColor(Color.rgb(warmWhite, warmWhite, warmWhite));
    }

    @Override
    public void setColdWhite(int coldWhite) {
        workMode = (byte) 0x61;
        this.coldWhite = (byte) coldWhite;
        this.warmWhite = (byte) 0;
    }

    @Override
    public StatusModeType getStatusMode() {
        // Only the static codes 0x61–0x63 are checked; any other work mode is Dynamic regardless
        // of the colour bytes.
        if ((getWorkMode() == 0x61) || (getWorkMode() == 0x62) || (getWorkMode() == 0x63)) {
            if ((getColdWhite() > 0)) {
                return StatusModeType.StatusModeType_Warm;
            } else {
                return StatusModeType.StatusModeType_RGB;
            }
        }
        return StatusModeType.StatusModeType_Dynamic;
    }
}
