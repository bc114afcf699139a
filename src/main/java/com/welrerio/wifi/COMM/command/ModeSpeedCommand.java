/*
 * Builds a five-byte mode packet with header 0x42, the same for every device.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class ModeSpeedCommand extends CommandBatch {
    public ModeSpeedCommand(ArrayList<BaseDeviceInfo> devices, int mode, int direction, int speed) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildModePacket(mode, direction, speed, device);
            entries.add(entry);
        }
    }

    private byte[] buildModePacket(int mode, int direction, int speed, BaseDeviceInfo deviceInfo) {
        byte[] cmd = new byte[5];
        cmd[0] = 0x42;
        // The byte order differs from the constructor's parameter order: mode, then speed, then
        // direction, then checksum. Each int is cut to its low byte.
        cmd[1] = (byte) mode;
        cmd[2] = (byte) speed;
        cmd[3] = (byte) direction;
        cmd[4] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);
        return cmd;
    }
}
