/*
 * Builds a 13-byte two-color packet with header 0x41: mode, two RGB triples, brightness, a sync
 * flag and fixed filler before the checksum. The device does not affect it.
 */
package com.welrerio.wifi.COMM.command;

import android.graphics.Color;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class DualColorCommand extends CommandBatch {
    public DualColorCommand(ArrayList<BaseDeviceInfo> devices, int mode, int color1, int color2, int brightness, boolean sync) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildDualColorPacket(mode, color1, color2, brightness, sync, device);
            entries.add(entry);
        }
    }

    private byte[] buildDualColorPacket(int mode, int color1, int color2, int brightness, boolean immediate, BaseDeviceInfo deviceInfo) {
        byte[] cmd = new byte[13];
        cmd[0] = 0x41;
        cmd[1] = (byte) mode;
        cmd[2] = (byte) Color.red(color1);
        cmd[3] = (byte) Color.green(color1);
        cmd[4] = (byte) Color.blue(color1);
        cmd[5] = (byte) Color.red(color2);
        cmd[6] = (byte) Color.green(color2);
        cmd[7] = (byte) Color.blue(color2);
        cmd[8] = (byte) brightness;
        // The flag is inverted: sync true writes 0, and false writes 1.
        cmd[9] = (byte) (immediate ? 0 : 1);
        cmd[10] = 0;
        // Byte 10 stays 0 and byte 11 is 0xF0, whatever the inputs.
        cmd[11] = (byte) 0xF0;
        cmd[12] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);
        return cmd;
    }
}
