/*
 * Turns one warm-white level g into a command batch with one entry per device, in list order. For
 * each device, buildCommand picks the bytes from the device's interface and its type code. A
 * device that matches no case still gets an entry, but its data is null.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.Device.control.WiringCapable;

import common.graphics.color.ColorMath;

import java.util.ArrayList;

public class WarmLevelBatch extends CommandBatch {

    public WarmLevelBatch(ArrayList<BaseDeviceInfo> deviceInfos, int g) {
        entries = new ArrayList<>();

        for (BaseDeviceInfo deviceInfo : deviceInfos) {
            Entry entry = new Entry();
            entry.device = deviceInfo;
            entry.data = buildCommand(g, deviceInfo);
            entries.add(entry);
        }
    }

    /**
     * The checks run top to bottom and the first match returns. So type codes 0x44 and 0x54 are
     * handled before isSpecialType is consulted.
     */
    private byte[] buildCommand(int g, BaseDeviceInfo deviceInfo) {
        int type = deviceInfo.getDeviceType();
        byte[] data;

        if (deviceInfo instanceof BrightnessControl2) {
            if (type == 0x44 || type == 0x54) {
                return CommandBuilder.buildChannelCommand(0, 0, 0, g, false);
            }

            if (BaseDeviceInfo.isSpecialType(type)) {
                return CommandBuilder.buildBrightnessCommand(g, 0, false);
            }

            // For type 0x25 the wiring type decides the second level: wiring 1 sends g in both
            // slots (g=200 gives 200, 200), and any other wiring sends g and 0.
            if (type == 0x25) {
                if (deviceInfo.getWiringType() == 1) {
                    return CommandBuilder.buildBrightnessCommand(g, g, false);
                }

                return CommandBuilder.buildBrightnessCommand(g, 0, false);
            }

            if (type == 4) {
                return CommandBuilder.buildRGBCommand(0, 0, 0, g, false);
            }

            if (type == 0x52 || type == 0x62) {
                return CommandBuilder.buildCCTWithPower(g, 0, true, 0.3f, false);
            }

            if (type == 0x21 || type == 0x41) {
                // The level is scaled to a fraction: g=255 gives 1.0, and g=128 gives about 0.502.
                return CommandBuilder.buildWhiteCommandWithPower(g / 255.0f, true, 0.3f, false);
            }

            if (type == 0xA1) {
                // This branch ignores g and sends a fixed 2800 K colour with the last level set to
                // 0.
                int color = ColorMath.kelvinToColor(2800);
                return CommandBuilder.buildRGBCommand(Color.red(color), Color.green(color), Color.blue(color), 0, false);
            }

            if (type == 6) {
                data = CommandBuilder.buildChannelCommand(0, 0, 0, g, false);
                data[5] = 0xf; // 15
                // the patched byte invalidates the checksum, so it is computed again
                data[7] = CommandBuilder.computeChecksum(data, data.length - 1);
                return data;
            }

            if (type == 9) {
                return CommandBuilder.buildWarmCommand(g, 0.3f);
            }

            // Any remaining type other than 0xa2 yields null.
            if (type != 0xa2) {
                return null;
            }

            return CommandBuilder.buildModeCommand(g);
        }

        // A device without BrightnessControl2 gets the fixed 2800 K colour only when it is
        // WiringCapable; otherwise it gets null.
        if (!(deviceInfo instanceof WiringCapable)) {
            return null;
        }

        int color2 = ColorMath.kelvinToColor(2800);
        return CommandBuilder.buildRGBCommand(Color.red(color2), Color.green(color2), Color.blue(color2), 0, false);
    }
}
