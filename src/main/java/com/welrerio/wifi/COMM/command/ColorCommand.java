/*
 * Builds a color packet per device from a packed ARGB color, but only for devices that implement
 * WiringCapable; every other device still gets an entry whose data is null. Within that case the
 * device type picks an RGB, channel, CCT or white builder, and the white types receive the color's
 * brightness instead of its components.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.control.WiringCapable;

import common.graphics.color.ColorMath;

import java.util.ArrayList;

public class ColorCommand extends CommandBatch {
    public ColorCommand(ArrayList<BaseDeviceInfo> devices, int color) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildColorPacket(color, device);
            entries.add(entry);
        }
    }

    private byte[] buildColorPacket(int color, BaseDeviceInfo deviceInfo) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int deviceType = deviceInfo.getDeviceType();
        // The entry is added whatever this returns, so readers of entries must expect null data
        // for devices outside WiringCapable.
        if(deviceInfo instanceof WiringCapable) {

            if (deviceType == 0x44 || deviceType == 0x54) {
                return CommandBuilder.buildChannelCommand(red, green, blue, 0, false);
            } else if (BaseDeviceInfo.isSpecialType(deviceType) || deviceType == 0x25) {
                return CommandBuilder.buildCCTCommand(red, green, blue, false);
            } else if (deviceType == 0x33 || deviceType == 0x08) {
                return CommandBuilder.buildRGBCommand(red, green, blue, 0, false);
            } else if (deviceType == 0x04) {
                return CommandBuilder.buildRGBCommand(red, green, blue, 0, false);
            } else if (deviceType == 0x21 || deviceType == 0x41) {
                // Types 0x21 and 0x41 ignore hue: only ColorMath.getBrightness of the color is
                // sent, with true and 0.3 as the other arguments.
                return CommandBuilder.buildWhiteCommandWithPower(ColorMath.getBrightness(color), true, 0.3f, false);
            } else if (deviceType == 0x52 || deviceType == 0x62) {
                float whiteBrightness = ColorMath.getBrightness(color);
                // Both values scale the same brightness, by 128 and by 127; 1.0 gives 128 and 127,
                // and 0.5 gives 64 and 64.
                return CommandBuilder.buildCCTWithPower(Math.round(128.0F * whiteBrightness), Math.round(whiteBrightness * 127.0F), true, 0.3f, false);
            } else if (deviceType == 161) {
                return CommandBuilder.buildRGBCommand(red, green, blue, 0, false);
            } else {
                return CommandBuilder.buildChannelCommand(red, green, blue, 0, false);
            }
        } else {
            return null;
        }
    }
}
