/*
 * Models a two-channel white light, with the cold level in red and the warm level in green. Every
 * setter writes those two bytes and then calls updateOnFlag, so powerOn always follows whether
 * either level is non-zero. getColor is always white and getStatusMode always CCT, and brightness
 * is the sum of both levels over 255.
 */
package com.welrerio.wifi.COMM.Model;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;
import com.ryan.wifi.R;

public class DeviceStateInForCCT extends DeviceStateInfoBase {
    public DeviceStateInForCCT(DeviceStateInfoBase deviceStateInfoBase) {
        super();
        this.copyFrom(deviceStateInfoBase);
    }

    private void updateOnFlag() {
        // The bytes are signed, so they are masked to read levels of 128 or more as positive.
        this.powerOn = ((red & 0xFF) > 0x00) || ((green & 0xFF) > 0x00);
    }


    @Override
    public int getColor() {
        return Color.WHITE;
    }

    @Override
    public String describeBrightness(Context context) {
        int cold = (red & 0xFF);
        int warm = (green & 0xFF);
        // E.g. cold 100 and warm 50 give 150/255, shown as 59%; a sum above 255 shows more than
        // 100%.
        float brightness = (cold + warm) / 255.0f;
        String str = context.getString(R.string.str_Brightness) + String.valueOf(Math.round(brightness * 100)) + "%";

        return str;
    }


    @Override
    public void setColor(int color) {
        // A single brightness is split almost evenly so the two levels sum to at most 255: 1.0
        // gives 128 cold and 127 warm, which describeBrightness shows as 100%.
        float percent = ColorMath.getBrightness(color);
        int tmp_red = Math.round(percent * 128);
        int tmp_green = Math.round(percent * 127);
        red = (byte) tmp_red;
        green = (byte) tmp_green;
        updateOnFlag();
    }

    @Override
    public void setColdWarmWhite(int cool, int warm) {
        // Values are stored as given; anything outside 0–255 keeps only its low 8 bits.
        red = (byte) cool;
        green = (byte) warm;
        updateOnFlag();
    }

    @Override
    public int getColdWhite() {
        return (red & 0xFF);
    }

    @Override
    public void setWarmWhite(int warmWhite) {
        // Warm only: green, which getWarmWhite reads; cold (red) goes off.
        this.red = (byte) 0x00;
        this.green = (byte) warmWhite;
        updateOnFlag();
    }

    @Override
    public int getWarmWhite() {
        return (green & 0xFF);
    }

    @Override
    public void setColdWhite(int coldWhite) {
        // Cold only: red, which getColdWhite reads; warm (green) goes off.
        this.red = (byte) coldWhite;
        this.green = (byte) 0x00;
        updateOnFlag();
    }

    @Override
    public StatusModeType getStatusMode() {
        return StatusModeType.StatusModeType_CCT;
    }

}
