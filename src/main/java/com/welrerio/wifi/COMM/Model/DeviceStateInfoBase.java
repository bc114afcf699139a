/*
 * Holds one light's last known state (power, speed, delay, mode bytes, RGB and cold/warm white
 * channels) and turns it into a preview colour and a status line. The colour and white setters
 * also set workMode to one shared byte, and the getters mask the signed bytes back to 0..255. In
 * this class getStatusMode always reports NONE. That makes getDisplayColor return white and
 * getStatusText show the brightness text unless a subclass overrides it. copyFrom updates an
 * existing state in place, and LedDeviceInfo.updateState uses it for every update after the first.
 */
package com.welrerio.wifi.COMM.Model;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;
import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;

import java.io.Serializable;

public class DeviceStateInfoBase implements Serializable {

    /**
     * Categories that getStatusMode can report. getDisplayColor picks its colour from them, and
     * getStatusText treats only Dynamic differently.
     */
    public enum StatusModeType {
        StatusModeType_Cool,
        StatusModeType_RGB,
        StatusModeType_RGB_W_Both,
        StatusModeType_Warm,
        StatusModeType_CCT,
        StatusModeType_Dynamic,
        StatusModeType_NONE
    }

    boolean powerOn = false;
    int speed = 0;
    int delay = 0;
    byte mode = 0;
    /**
     * Stored as a boxed Byte, so getWorkMode unboxes and sign-extends it: 0x61 reads back as 97,
     * and bytes above 0x7F read back negative.
     */
    public Byte workMode = (byte) 0x00;
    public Byte subMode = (byte) 0;
    public Byte extraState = (byte) 0;
    public Byte red = (byte) 0;
    public Byte green = (byte) 0;
    public Byte blue = (byte) 0;
    public Byte coldWhite = (byte) 0;
    public Byte warmWhite = (byte) 0;
    public Byte reserved = (byte) 0;

    /**
     * Each channel is masked with 0xff because the fields are signed bytes: a stored (byte)200 is
     * -56, and -56 & 0xff gives back 200.
     */
    public int getColor() {
        return Color.rgb( red  &0xff, green  &0xff,blue  &0xff);
    }
    /**
     * Fixed at 100% in this class. getStatusText appends it after the on label for every mode
     * except Dynamic.
     */
    public String describeBrightness(Context activity) {
           return activity.getString(R.string.str_Brightness)+"100%";
    }

    public void setWorkMode(byte mode) {
        workMode = mode;
    }

    /**
     * Color.red/green/blue return 0..255 and the casts keep the low 8 bits, so 200 is stored as
     * -56 and getColor's mask restores it. workMode gets the same value the white setters use,
     * because 0x61 equals 97.
     */
    public void setColor(int color) {
            workMode = (byte)0x61;
            int r = Color.red(color);
            int g = Color.green(color);
            int b =  Color.blue(color);

            red = (byte) r;
            green = (byte) g;
            blue = (byte) b;
    }

    public void setColdWarmWhite(int coldWhite, int warmWhite) {
        workMode = (byte)97;
        this.coldWhite = (byte)coldWhite;
        this.warmWhite = (byte)warmWhite;
    }

    /**
     * Overwrites this object field by field, so anyone already holding it sees the new values.
     */
    public void copyFrom(DeviceStateInfoBase stateInfo) {

        powerOn = stateInfo.powerOn;
        speed = stateInfo.speed;
        delay = stateInfo.delay;

        workMode = stateInfo.workMode;
        subMode = stateInfo.subMode;
        extraState = stateInfo.extraState;

        red = stateInfo.red;
        green = stateInfo.green;
        blue = stateInfo.blue;
        coldWhite = stateInfo.coldWhite;
        warmWhite = stateInfo.warmWhite;
        reserved = stateInfo.reserved;
    }

    public void setPowerOn(boolean isOn) {
        powerOn = isOn;
    }

    public int getColdWhite() {
        return coldWhite&0xff;
    }

    public void setColdWhite(int cold) {
        workMode = (byte)97;
        coldWhite = (byte)cold;
    }

    public void setWarmWhite(int warmWhite) {
        workMode = (byte)97;
        this.warmWhite = (byte)warmWhite;
    }

    public int getWarmWhite() {
        return warmWhite&0xff;
    }

    public StatusModeType getStatusMode() {
        return StatusModeType.StatusModeType_NONE;
    }

    public void setSpeed(int value) {
        speed = value;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
    public int getWorkMode(){
       return workMode;
    }
    /**
     * When off, returns the off label alone. When on, returns the on label followed by either the
     * dynamic label or describeBrightness.
     */
    public String getStatusText() {

        if (!isPowerOn())
            return App.getInstance().getString(R.string.main_list_light_off);
        if (isPowerOn()) {
            if (getStatusMode() == StatusModeType.StatusModeType_Dynamic)
                return App.getInstance().getString(R.string.main_list_light_on) + ", " + App.getInstance().getString(R.string.str_dynamic);
            else
                return App.getInstance().getString(R.string.main_list_light_on) + ", " +  describeBrightness(App.getInstance());
        }

        return   App.getInstance().getString(R.string.main_list_light_off);
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public int getSpeed() {
        return speed;
    }

    public int getDelay() {
        return delay;
    }


    /**
     * The colour comes only from getStatusMode, so with this class's NONE it always falls to the
     * default white.
     */
    public  int getDisplayColor() {
        StatusModeType modeType = getStatusMode();
        switch (modeType)
        {
            case StatusModeType_Cool:
                return Color.WHITE ;
            case StatusModeType_RGB:
                return  ColorMath.adjustBrightness(getColor(), 1 );
            // A black RGB part shows the same fixed warm tint as the Warm case.
            case StatusModeType_RGB_W_Both:
                int color = getColor();
                if (ColorMath.getBrightness(color) == 0) {
                    return   Color.rgb(255, 197, 143);
                }
               return  ColorMath.adjustBrightness(color, 1.0f);
            case StatusModeType_Warm:
                return  Color.rgb(255, 197, 143);
            case StatusModeType_CCT:
                int warm = getWarmWhite();
                int cool = getColdWhite();
                // Guards the ratio below, because with both channels at 0 it would be 0/0f, which
                // is NaN. Example: warm 100 and cool 300 give a cool share of 300/400 = 0.75.
                if (warm + cool == 0) {
                    return     Color.WHITE;
                }
                // map the cool share (1 minus the warm share) onto the 2700K..6500K colour temperature range
                return ColorMath.temperatureToColor((int)ColorMath.mapRange(0.0f, 1f, 2700f, 6500f, cool / (float)(warm + cool)));

            default:
                return  Color.WHITE ;
        }
    }
}
