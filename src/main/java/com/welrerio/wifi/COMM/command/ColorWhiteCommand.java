/*
 * Builds a color packet per device from an ARGB color plus a separate value, which the channel and
 * RGB builders take as their fourth argument. Types not listed, including 0x21 and 0x41, get null
 * data.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class ColorWhiteCommand extends CommandBatch {
    public ColorWhiteCommand(ArrayList<BaseDeviceInfo> devices, int color, int value) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildColorWhitePacket(color, value, device);
            entries.add(entry);
        }
    }

    private byte[] buildColorWhitePacket(int color, int value, BaseDeviceInfo deviceInfo) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue  = Color.blue(color);
        int deviceType = deviceInfo.getDeviceType();
        if (deviceType == 0x44 || deviceType == 0x54) {
            return CommandBuilder.buildChannelCommand(red, green, blue, value, false);
        } else if (BaseDeviceInfo.isSpecialType(deviceType) || deviceType == 0x25) {
            // The CCT builder for special types and 0x25 receives only the RGB components, so
            // value does not reach it.
            return CommandBuilder.buildCCTCommand(red, green, blue, false);
        } else if (deviceType == 0x33 || deviceType == 0x08) {
            return CommandBuilder.buildRGBCommand(red, green, blue, value, false);
        } else if (deviceType == 0x4) {
            return CommandBuilder.buildRGBCommand(red, green, blue, value, false);
        } else if (deviceType == 0x6) {
            return CommandBuilder.buildRGBCommand(red, green, blue, value, false);
        }

        // Any type outside the listed ones ends here, and its entry is still added with null data.
        return null;
    }
}
