/*
 * Models an RGB light with cold and warm white bytes, whose behaviour depends on two values:
 * mode2, set by the constructor or setMode, and the speed byte copied from the base state. mode2
 * picks the status mode. When speed is 0x25, mode2 also picks the brightness text and decides
 * whether white requests become an RGB temperature colour (mode2 3 or 4) or stay in the white
 * bytes. At speed 0x04, colour and cold white clear each other, and at any speed other than 0x25,
 * white requests clear RGB. Every setter writes 0x61 to workMode, and getStatusMode reads that
 * field directly.
 */
package com.welrerio.wifi.COMM.Model;

import android.content.Context;
import android.graphics.Color;

import common.graphics.color.ColorMath;
import com.ryan.wifi.R;

public class DeviceStateInForRGBWCCTBoth extends DeviceStateInfoBase {

    /**
     * Values 1 to 5 have their own branches. Any other value, including the initial 0, makes
     * getStatusMode return NONE and, at speed 0x25, makes describeBrightness use the three-part
     * RGB, W, C text.
     */
    int mode2 = 0x00;

    /**
     * Stores mode2 first, then copies each base field one by one.
     */
    public DeviceStateInForRGBWCCTBoth(int mode2, DeviceStateInfoBase deviceStateInfoBase) {
        super();
        this.mode2 = mode2;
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
        String descString = "";

        // Only speed 0x25 looks at mode2; every other speed uses the three-part text below.
        if (speed == 0x25) {
            switch (mode2) {
                case 0x01: {
                    int cool = this.coldWhite &0xFF;
                    int warm = this.warmWhite &0xFF;
                    // Shows the stronger of the two whites; e.g. cool 200 and warm 100 give
                    // round(20000/255) = 78%.
                    int show = cool>warm? cool:warm;
                    descString = context.getString(R.string.str_Brightness) + String.valueOf(Math.round((100 * show) / 255.0f)) + "%";
                    break;
                }
                case 0x02: {
                    int cool = this.coldWhite &0xFF;
                    int warm = this.warmWhite &0xFF;
                    // Adds both whites, e.g. 100 and 50 give 59%; sums over 255 show above 100%.
                    float brightness = (cool + warm) / 255.0f;
                    descString = context.getString(R.string.str_Brightness) + String.valueOf(Math.round(100 * brightness)) + "%";
                    break;
                }
                case 0x03: {
                    float brightness = ColorMath.getBrightness(this.getColor());
                    descString = context.getString(R.string.str_Brightness) + String.valueOf(Math.round(brightness * 100)) + "%";
                    break;
                }
                case 0x04: {
                    float brightness = ColorMath.getBrightness(this.getColor());
                    // Only coldWhite feeds the W figure, e.g. 51 gives 20%.
                    int cool = this.coldWhite &0xFF;
                    float brightness1 = cool/255.0f;

                    descString = "RGB: " + String.valueOf(Math.round(brightness * 100)) + "%" + ", W: " + String.valueOf(Math.round(100 * brightness1)) + "%";

                    break;
                }
                case 0x05: {
                    float brightness1 = ColorMath.getBrightness(this.getColor());
                    int cool = this.coldWhite &0xFF;
                    int warm = this.warmWhite &0xFF;
                    // The CCT figure is the sum of both whites over 255, e.g. 102 and 51 give 60%.
                    float brightness2 = (cool + warm)/255.0f;

                    descString = "RGB: " + String.valueOf(Math.round(brightness1 * 100)) + "%" + ", CCT: " + String.valueOf(Math.round(brightness2 * 100) + "%");

                    break;
                }

                default: {
                    float brightness = ColorMath.getBrightness(this.getColor());
                    int cool = this.coldWhite &0xFF;
                    // W comes from coldWhite and C from warmWhite, each already scaled to 0–100
                    // before rounding; e.g. 255 and 0 give W: 100% and C: 0%.
                    float brightness1 = (100*cool)/255.0f;
                    int warm = this.warmWhite &0xFF;
                    float brightness2 = (100*warm)/255.0f;
                    descString = "RGB: " + String.valueOf(Math.round(brightness * 100)) + "%" + ", W: " + String.valueOf(Math.round(brightness1)+"%") + ", C: " + String.valueOf(Math.round(brightness2)) + "%";
                    break;
                }
            }
        } else {
            // The same three figures as the default mode2 case, with no space after each comma.
            float brightness = ColorMath.getBrightness(this.getColor());
            int cool = this.coldWhite &0xFF;
            float brightness1 = (100*cool)/255.0f;
            int warm = this.warmWhite &0xFF;
            float brightness2 = (100*warm)/255.0f;
            descString = "RGB: " + String.valueOf(Math.round(brightness * 100)) + "%" + ",W: " + String.valueOf(Math.round(brightness1)+"%") + ",C: " + String.valueOf(Math.round(brightness2)) + "%";
        }

        return descString;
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

        // Only speed 0x04 clears the whites on a colour change; at other speeds white and colour
        // stay together.
        if (speed == 0x04) {
            coldWhite = (byte) 0;
            warmWhite = (byte) 0;
        }
    }

    @Override
    public void setColdWarmWhite(int cool, int warm) {
        workMode = (byte) 0x61;

        // At speed 0x25 with mode2 3 or 4, the request becomes an RGB colour and the method
        // returns before the white bytes are written. Other mode2 values keep RGB and fall through
        // to store the whites.
        if (speed == 0x25) {

            switch (mode2) {
                // 03 and 04 are octal literals equal to 3 and 4.
                case 03:
                case 04: {
                    // The cool share (e.g. 100 of 400 gives 0.25) goes through mapRange with the
                    // bounds 0–1 and 2000–9000 to a temperature colour. At speed 0x25, setColor
                    // does not touch the white bytes, so their old values remain.
                    float tt = ColorMath.mapRange(0.0f, 1.0f, 2000.0f, 9000.0f, ((cool * 1.0f) / (cool * 1.0f + warm)));
                    int color = ColorMath.temperatureToColor((int) tt);
                    this.setColor(color);
                    return;
                }
                default: {
                    break;
                }
            }

        } else {
            // Outside speed 0x25 white and colour are exclusive: RGB is cleared before the whites
            // are stored.
            red = 0;
            green = 0;
            blue = 0;
        }

        coldWhite = (byte) cool;
        warmWhite = (byte) warm;
    }

    @Override
    public int getColdWhite() {
        return (coldWhite & 0xFF);
    }

    @Override
    public void setWarmWhite(int warmWhite) {
        workMode = (byte) 0x61;
        // Cold white is cleared first on every path, including the grey-colour one.
        coldWhite = (byte) 0;
        if (speed == 0x25) {
            switch (mode2) {
                case 03:
                case 04: {
                    // Here warm white is shown as an equal grey, and the warmWhite byte keeps its
                    // previous value.
                    this.setColor(Color.rgb(warmWhite, warmWhite, warmWhite));
                    break;
                }
                default: {
                    this.warmWhite = (byte) warmWhite;
                    break;
                }
            }
        } else {
            this.warmWhite = (byte) warmWhite;
            red = 0;
            green = 0;
            blue = 0;
        }
    }

    @Override
    public void setColdWhite(int coldWhite) {
        // Warm white is always cleared, but RGB only at speed 0x04, matching how setColor clears
        // the whites only at that speed.
        warmWhite = (byte) 0;
        workMode = (byte) 0x61;
        this.coldWhite = (byte) coldWhite;
        if (speed == 0x04) {
            red = 0;
            green = 0;
            blue = 0;
        }
    }

    @Override
    public StatusModeType getStatusMode() {

        switch (mode2) {
            case 0x01: {
                return StatusModeType.StatusModeType_Cool;
            }
            case 0x02: {
                return StatusModeType.StatusModeType_CCT;
            }
            case 0x03: {
                // Compares the workMode byte itself rather than calling getWorkMode(); any other
                // work mode is Dynamic.
                if ((workMode == 0x61) || (workMode == 0x62) || (workMode == 0x63)) {
                    return StatusModeType.StatusModeType_RGB;
                }
                return StatusModeType.StatusModeType_Dynamic;
            }
            case 0x04: {
                if ((workMode == 0x61) || (workMode == 0x62) || (workMode == 0x63)) {
                    return StatusModeType.StatusModeType_RGB_W_Both;
                }
                return StatusModeType.StatusModeType_Dynamic;
            }
            case 0x05: {
                if ((workMode == 0x61) || (workMode == 0x62) || (workMode == 0x63)) {
                    // In mode2 5 a non-zero RGB brightness gives RGB, so the state is CCT only
                    // when ColorMath reports zero brightness for the colour.
                    float brightness1 = ColorMath.getBrightness(this.getColor());

                    if (brightness1 > 0.0f) {
                        return StatusModeType.StatusModeType_RGB;
                    }
                    return StatusModeType.StatusModeType_CCT;
                }
                return StatusModeType.StatusModeType_Dynamic;
            }
        }
        // Reached for any mode2 outside 1–5, e.g. the initial 0.
        return StatusModeType.StatusModeType_NONE;
    }

    /**
     * The new mode2 applies from the next call onward; no bytes are rewritten.
     */
    public void setMode(int mmm) {
        mode2 = mmm;
    }

}
