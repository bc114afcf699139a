/*
 * Turns one packed ARGB color into a per-device packet, and the device type chooses both the
 * builder and the form in which brightness is sent. Both constructors fill the inherited entries
 * list with one entry per device. Brightness is derived from the color through
 * ColorMath.getBrightness and reaches the builders as a 0–255 value, as two scaled ratios, as a
 * percentage or as the raw float.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import common.graphics.color.ColorMath;

import java.util.ArrayList;

public class ColorBrightnessCommand extends CommandBatch {
    public ColorBrightnessCommand(BaseDeviceInfo device, int brightness) {
        entries = new ArrayList<>();
        Entry entry = new Entry();
        entry.device = device;
        entry.data = buildColorBrightnessPacket(brightness, device);
        entries.add(entry);
    }

    public ColorBrightnessCommand(ArrayList<BaseDeviceInfo> devices, int brightness) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device: devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildColorBrightnessPacket(brightness, device);
            entries.add(entry);
        }
    }

    /**
     * The int parameter is a color, not a level: its RGB components feed the RGB builders, and
     * brightnessFloat is derived from it.
     */
    private byte[] buildColorBrightnessPacket(int brightness, BaseDeviceInfo deviceInfo) {
        int red = Color.red(brightness);
        int green = Color.green(brightness);
        int blue = Color.blue(brightness);
        int deviceType = deviceInfo.getDeviceType();
        float brightnessFloat = ColorMath.getBrightness(brightness);
        // Rescales the float brightness to 0–255; for example 0.5 gives round(127.5) = 128.
        int brightnessInt = (int) Math.round(brightnessFloat * 255);
        if (deviceType == 0x44 || deviceType == 0x54) {
            return CommandBuilder.buildChannelCommandBlue(red, green, blue, 0, false);
        } else if (deviceType == 0x04) {
            // Setting the mode byte changes the shared device object as a side effect before any
            // packet is sent.
            deviceInfo.setModeByte((byte) 97);
            return CommandBuilder.buildRGBCommandAlt(red, green, blue, brightnessInt, false);
        } else if (BaseDeviceInfo.isSpecialType(deviceType) || deviceType == 0x25) {
            return CommandBuilder.buildFourCommand(red, green, blue, false);
        } else if (deviceType == 0x33 || deviceType == 0x08) {
            return CommandBuilder.buildRGBCommandAlt(red, green, blue, 0, false);
        } else if (deviceType == 0x52 || deviceType == 0x62) {
            return CommandBuilder.buildRatioCommand(Math.round(128.0F * brightnessFloat), Math.round(brightnessFloat * 127.0F), 0.1f);
        } else if (deviceType == 161) {
            return CommandBuilder.buildRGBCommandAlt(red, green, blue, 0, false);
        } else if (deviceType == 0x21 || deviceType == 0x41) {

            return CommandBuilder.buildWhiteCommand(brightnessFloat, 0.1f, false);
        }
        // Type 9 turns brightness into a percentage share plus a level. For 0.5: r = 64, g =
        // round(63.5) = 64, total = 128, share 6400/128 = 50, br = 50. For 0 both r and g are 0,
        // and the zero check keeps the division from throwing.
        if (deviceType == 9) {
            int r = Math.round(128.0F * brightnessFloat);
            int g = Math.round(127.0F * brightnessFloat);
            int total = r + g;
            if (total == 0) {
                total = 0;
            } else {
                total = g * 100 / total;
            }
            int br = (int) (brightnessFloat * 100f);
            return CommandBuilder.buildDualRatioCommand(total, br, 0.1f, false);
        }
        else {
            return CommandBuilder.buildFiveChannelCommand(red, green, blue, brightnessInt, (byte) 1, false);
        }
    }
}
