/*
 * Builds one built-in-mode packet per device from a mode value and a 0–1 brightness, with the
 * brightness encoded differently for type 0xA1 than for every other type.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Common.DeviceUtils;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import common.graphics.color.ColorMath;

import java.util.ArrayList;

public class BrightnessCommand extends CommandBatch {
    public BrightnessCommand(ArrayList<BaseDeviceInfo> devices, int value, float brightness) {
        // A fresh list replaces the inherited entries field, so the batch holds exactly one entry
        // per device in list order, and an empty device list leaves it with none.
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildBrightnessPacket(value, brightness, device);
            entries.add(entry);
        }
    }

    private byte[] buildBrightnessPacket(int value, float brightness, BaseDeviceInfo deviceInfo) {
        // Type 0xA1 gets the speed variant, with brightness passed through ColorMath.mapRange with
        // the bounds 0–1 and 1–100, then rounded and cut to one byte.
        if (deviceInfo.getDeviceType() == 0xA1) {
            byte encodedVal = (byte) Math.round(ColorMath.mapRange(0.0F, 1.0F, 1.0F, 100.0F, brightness));
            return CommandBuilder.buildBuiltInModeWithSpeed(value, encodedVal, false);
        } else {
            // All other types get the built-in mode with its speed scaled into the range 1 to 31.
            byte encodedBrightness = DeviceUtils.interpolateByte(brightness, 1, 31);
            return CommandBuilder.buildBuiltInModeCommand(value, encodedBrightness, false);
        }
    }
}
