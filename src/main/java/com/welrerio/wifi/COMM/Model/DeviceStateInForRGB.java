/*
 * Models an RGB-only light. All colour setters write workMode 0x61 and, through setColor, store
 * the RGB bytes and zero both white bytes; white requests are converted into an RGB colour.
 * getStatusMode reports RGB for the static codes 0x61–0x63, 0xA1 and 0xA2 and Dynamic otherwise.
 * Brightness always comes from the RGB colour.
 */
package com.welrerio.wifi.COMM.Model;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;
import com.ryan.wifi.R;

public class DeviceStateInForRGB extends DeviceStateInfoBase {
    /**
     * Copies every base field one by one, including the white bytes, which stay until setColor
     * clears them.
     */
    public DeviceStateInForRGB(DeviceStateInfoBase deviceStateInfoBase) {
        super();
        this.powerOn = deviceStateInfoBase.powerOn;
        this.speed = deviceStateInfoBase.speed;
        this.delay = deviceStateInfoBase.delay;
        this.workMode = deviceStateInfoBase.workMode;
        this.subMode = deviceStateInfoBase.subMode;
        this.extraState = deviceStateInfoBase.extraState;
        this.red = deviceStateInfoBase.red;
        this.green = deviceStateInfoBase.green;
        this.blue = deviceStateInfoBase.blue;
        this.coldWhite = deviceStateInfoBase.coldWhite;
        this.warmWhite = deviceStateInfoBase.warmWhite;
        this.reserved = deviceStateInfoBase.reserved;
    }

    @Override
    public int getColor() {

        return Color.rgb(red & 0xFF, green & 0xFF, blue & 0xFF);
    }

    @Override
    public String describeBrightness(Context context) {
        float brightness = 0.0f;
        int color = this.getColor();
        // The white bytes play no part here, so a state holding white values shows only the
        // brightness of its RGB bytes.
        brightness = ColorMath.getBrightness(color);
        String str = context.getString(R.string.str_Brightness) + String.valueOf(Math.round(brightness * 100)) + "%";

        return str;
    }

    @Override
    public StatusModeType getStatusMode() {
        if ((getWorkMode() == 0x61) || (getWorkMode() == 0x62) || (getWorkMode() == 0x63) || (getWorkMode() == (byte) 0xA1) || (getWorkMode() == (byte) 0xA2)) {
            return StatusModeType.StatusModeType_RGB;
        }
        return StatusModeType.StatusModeType_Dynamic;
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
        // Zeroing the whites means white values copied in by the constructor are lost on the first
        // colour change.
        coldWhite = (byte) 0;
        warmWhite = (byte) 0;
    }

    @Override
    public void setColdWarmWhite(int cool, int warm) {
        workMode = (byte) 0x61;
        // The cool share is passed to mapRange with the bounds 0–1 and 2000–9000; e.g. cool 255
        // and warm 0 give 1.0, and equal values give 0.5. The result is truncated to an int for
        // temperatureToColor. When both inputs are zero, 0/0 gives NaN.
        float tt = ColorMath.mapRange(0.0f, 1.0f, 2000.0f, 9000.0f, ((cool * 1.0f) / (cool * 1.0f + warm)));
        int color = ColorMath.temperatureToColor((int) tt);
        this.setColor(color);
    }

    @Override
    public void setWarmWhite(int warmWhite) {
        workMode = (byte) 0x61;
        // A single level becomes an equal grey, e.g. 200 gives RGB 200,200,200.
        this.setColor(Color.rgb(warmWhite, warmWhite, warmWhite));
    }

}
