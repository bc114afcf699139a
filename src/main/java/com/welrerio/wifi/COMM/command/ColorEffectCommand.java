/*
 * Builds a fixed 13-byte effect packet, the same for every device: header 0x73, an on/off flag, a
 * running-mode code, delay, two RGB colors, direction, background and a trailing checksum.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class ColorEffectCommand extends CommandBatch {
    public ColorEffectCommand(ArrayList<BaseDeviceInfo> devices, boolean open, boolean runningMode, int delay, int color1, int color2, int direction, int background) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildColorEffectPacket(open, runningMode, delay, color1, color2, direction, background, device);
            entries.add(entry);
        }
    }

    private byte[] buildColorEffectPacket(boolean open, boolean runningMode,
                                          int delay, int color1, int color2, int direction, int background, BaseDeviceInfo deviceInfo) {
        byte[] cmd = new byte[13];
        cmd[0] = 0x73;
        cmd[1] = (byte) (open ? 0x01 : 0x00);
        cmd[2] = (byte) (runningMode ? 0x26 : 0x27);
        // Ints are cast to one byte, so any value above 255 wraps; 256 becomes 0.
        cmd[3] = (byte) delay;
        cmd[4] = (byte) Color.red(color1);
        cmd[5] = (byte) Color.green(color1);
        cmd[6] = (byte) Color.blue(color1);
        cmd[7] = (byte) Color.red(color2);
        cmd[8] = (byte) Color.green(color2);
        cmd[9] = (byte) Color.blue(color2);
        cmd[10] = (byte) direction;
        cmd[11] = (byte) background;
        // The checksum is computed last, from the filled buffer, and lands in byte 12; changing
        // any byte after this call would leave it stale.
        cmd[12] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);
        return cmd;
    }
}
