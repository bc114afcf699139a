/*
 * Models an RGB strip whose work mode spans two bytes. getWorkMode combines subMode and workMode
 * through ByteEncoder, and the colour setters write workMode 0 and subMode 0x61 rather than one
 * mode byte. A second two-byte value is kept in reserved and warmWhite, written by
 * setSymphonyValue and read by getSymphonyValue. All colour requests, including white ones, end in
 * setColor as RGB bytes, and brightness comes from that colour alone.
 */
package com.welrerio.wifi.COMM.Model;

import android.content.Context;
import android.graphics.Color;

import util.bytes.codec.ByteEncoder;
import common.graphics.color.ColorMath;
import com.ryan.wifi.R;

public class DeviceStateInForRGBSymphony extends DeviceStateInfoBase {
    /**
     * Copies each base field directly, so reserved and warmWhite arrive holding the source state's
     * symphony bytes.
     */
    public DeviceStateInForRGBSymphony(DeviceStateInfoBase deviceStateInfoBase) {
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
        brightness = ColorMath.getBrightness(color);
        String str = context.getString(R.string.str_Brightness) + String.valueOf(Math.round(brightness * 100)) + "%";

        return str;
    }

    @Override
    public StatusModeType getStatusMode() {
        // getWorkMode returns the combined value, so this comparison relies on how ByteEncoder
        // orders the two bytes.
        if ((getWorkMode() == 0x61) || (getWorkMode() == 0x62) || (getWorkMode() == 0x63)) {
            return StatusModeType.StatusModeType_RGB;
        }
        return StatusModeType.StatusModeType_Dynamic;
    }


    @Override
    public void setColor(int color) {
        // The white bytes are not cleared here; warmWhite holds one byte of the symphony value,
        // which a colour change therefore keeps.
        workMode = (byte) 0x00;
        subMode = (byte) 0x61;
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        red = (byte) r;
        green = (byte) g;
        blue = (byte) b;
    }

    @Override
    public void setColdWarmWhite(int cool, int warm) {
        workMode = (byte) 0x00;
        subMode = (byte) 0x61;
        // The cool share of the total (e.g. 50 of 200 gives 0.25) goes through mapRange with the
        // bounds 0–1 and 2000–9000 to a temperature colour, which setColor then stores.
        float tt = ColorMath.mapRange(0.0f, 1.0f, 2000.0f, 9000.0f, ((cool * 1.0f) / (cool * 1.0f + warm)));
        int color = ColorMath.temperatureToColor((int) tt);
        this.setColor(color);
    }

    @Override
    public void setWarmWhite(int warmWhite) {
        workMode = (byte) 0x00;
        subMode = (byte) 0x61;
        // A single level becomes an equal grey, e.g. 64 gives RGB 64,64,64.
        this.setColor(Color.rgb(warmWhite, warmWhite, warmWhite));
    }




    public  void setSymphonyValue(int val){
        // Only two bytes of ByteEncoder's output are kept: index 1 goes to warmWhite and index 0
        // to reserved.
        byte [] tmp = ByteEncoder.intToBytes(val);
        this.warmWhite = tmp[1];
        this.reserved = tmp[0];
    }

    public int getSymphonyValue(){
        // Rebuilds the value with reserved first and warmWhite second, the same index order that
        // setSymphonyValue wrote.
        return ByteEncoder.bytesToInt(new byte[]{reserved,warmWhite});
    }

    /**
     * Because this overrides the base getter, every caller that goes through getWorkMode,
     * including getStatusMode, sees the combined pair rather than the workMode byte alone.
     */
    @Override
    public int getWorkMode() {
        // 由 subMode 与 workMode 两个字节组合而成
        return ByteEncoder.bytesToInt(new byte[]{subMode, workMode});
    }
}
