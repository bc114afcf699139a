/*
 * Models an RGB bulb with separate cold and warm white bytes. Each setter writes workMode 0x61
 * plus the bytes it controls. getStatusMode then reads the result: in the listed static work modes
 * any non-zero white byte means CCT, otherwise RGB, and every other work mode means Dynamic.
 * describeBrightness picks its formula from that status, so which setter ran last, and which bytes
 * it cleared, decides how brightness is shown.
 */
package com.welrerio.wifi.COMM.Model;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import common.graphics.color.ColorMath;
import com.ryan.wifi.R;

/**
 * 【RGB+CW】 RGB+CWW黄白双光
 *
 */

public class DeviceStateInForBublRGBCW extends DeviceStateInfoBase {

    int index = 0;

    /**
     * Copies each base field one by one instead of calling copyFrom.
     */
    public DeviceStateInForBublRGBCW(DeviceStateInfoBase deviceStateInfoBase) {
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
        int warm = 0;
        int cool = 0;

        StatusModeType statusMode = this.getStatusMode();
        // Dynamic, and any other status, gives an empty string instead of a percentage.
        switch (statusMode) {
            case StatusModeType_RGB: {
                int color = this.getColor();
                brightness = ColorMath.getBrightness(color);
                break;
            }
            case StatusModeType_CCT: {
                // Only the sum of the two bytes is used, so which byte goes into which variable
                // does not change the result. E.g. 100 and 50 give 150/255, shown as 59%; sums
                // over 255 show above 100%.
                warm = coldWhite & 0xFF;
                cool = warmWhite & 0xFF;
                brightness = (warm + cool) / 255.0f;
                // Every CCT description is logged at error level.
                Log.e("getBrightness", "warm = " + warm + ",cool = " + cool + ",brightness = " + brightness);
                break;
            }
            default: {
                return "";
            }
        }
        String str = context.getString(R.string.str_Brightness) + String.valueOf(Math.round(brightness * 100)) + "%";

        return str;
    }


    @Override
    public void setColor(int color) {
        // setColor leaves both white bytes as they are, so if either is non-zero, getStatusMode
        // still reports CCT afterwards.
        workMode = (byte) 0x61;

        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        red = (byte) r;
        green = (byte) g;
        blue = (byte) b;
    }

    @Override
    public void setColdWarmWhite(int cool, int warm) {
        // RGB is cleared so the whites alone set the output. A non-zero cool or warm then gives
        // CCT; zero for both gives RGB with black.
        workMode = (byte) 0x61;

        red = (byte) 0;
        green = (byte) 0;
        blue = (byte) 0;

        this.coldWhite = (byte) cool;
        this.warmWhite = (byte) warm;
    }

    @Override
    public int getColdWhite() {
        return (coldWhite & 0xFF);
    }

    @Override
    public void setWarmWhite(int warmWhite) {
        // Zeroes RGB and cold white, leaving warm as the only active channel.
        workMode = (byte) 0x61;

        this.warmWhite = (byte) warmWhite;
        red = (byte) 0;
        green = (byte) 0;
        blue = (byte) 0;
        this.coldWhite = (byte) 0;
    }


    @Override
    public int getWarmWhite() {
        return (warmWhite & 0xFF);
    }

    @Override
    public void setColdWhite(int coldWhite) {
        // Unlike setWarmWhite, the RGB bytes are kept here, so colour and cold white can both be
        // non-zero.
        workMode = (byte) 0x61;

        this.coldWhite = (byte) coldWhite;
        this.warmWhite = (byte) 0;
    }

    @Override
    public StatusModeType getStatusMode() {
        // This class only writes 0x61; the codes 0x62, 0x63, 0xA1 and 0xA2 can only be present
        // from state copied in by the constructor.
        if ((getWorkMode() == 0x61) || (getWorkMode() == 0x62) || (getWorkMode() == 0x63) || (getWorkMode() == (byte) 0xA1) || (getWorkMode() == (byte) 0xA2)) {
            if ((getColdWhite() > 0) || (getWarmWhite() > 0)) {
                return StatusModeType.StatusModeType_CCT;
            } else {
                return StatusModeType.StatusModeType_RGB;
            }
        }
        return StatusModeType.StatusModeType_Dynamic;
    }
}
