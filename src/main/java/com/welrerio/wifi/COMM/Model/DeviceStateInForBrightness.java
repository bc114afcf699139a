/*
 * Models a single-level dimmer whose whole state is the red byte. Every setter writes a 0–255
 * level there and recomputes powerOn as level above zero, and both white getters read that same
 * byte back. getColor always reports white and getStatusMode always reports Cool, so a colour
 * input matters only as a brightness level.
 */
package com.welrerio.wifi.COMM.Model;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;
import com.ryan.wifi.R;

public class DeviceStateInForBrightness extends DeviceStateInfoBase {
    public DeviceStateInForBrightness(DeviceStateInfoBase deviceStateInfoBase) {
        super();
        this.copyFrom(deviceStateInfoBase);
    }

    private void updateOnFlag() {
        // Masking is needed because levels from 128 to 255 are negative as a signed byte.
        this.powerOn = (red & 0xFF) > 0x00;
    }

    @Override
    public int getColor() {
        return Color.WHITE;
    }

    @Override
    public String describeBrightness(Context context) {
        int warm = getWarmWhite();
        // E.g. a level of 128 gives 0.502, shown as 50%.
        float brightness = warm / 255.0f;
        String str = context.getString(R.string.str_Brightness) + String.valueOf(Math.round(brightness * 100)) + "%";

        return str;
    }

    @Override
    public void setColor(int color) {
        // E.g. a brightness of 0.5 gives Math.round(127.5) = 128, stored as byte -128 and read
        // back as 128 by the getters.
        red = (byte) Math.round(ColorMath.getBrightness(color) * 255);
        updateOnFlag();
    }

    @Override
    public void setColdWarmWhite(int cool, int warm) {
        // Dividing by 255 and then multiplying by 255 leaves the sum, so cool 100 and warm 50
        // store 150. For sums above 255, only the low 8 bits survive the byte cast.
        setWarmWhite((byte) Math.round((cool + warm) / 255.0f * 255));
        updateOnFlag();
    }

    @Override
    public int getColdWhite() {
        return (red & 0xFF);
    }

    @Override
    public void setWarmWhite(int warmWhite) {
        this.red = (byte) warmWhite;
        updateOnFlag();
    }

    @Override
    public int getWarmWhite() {
        return (red & 0xFF);
    }

    @Override
    public StatusModeType getStatusMode() {
        return StatusModeType.StatusModeType_Cool;
    }

}
