/*
 * Builds a three-byte delay packet, with header 0x74, the delay and a checksum, identical for
 * every device in the list.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class DelayCommand extends CommandBatch {
    public DelayCommand(ArrayList<BaseDeviceInfo> devices, int delay) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildDelayPacket(delay, device);
            entries.add(entry);
        }
    }

    private byte[] buildDelayPacket(int delay, BaseDeviceInfo deviceInfo) {
        byte[] cmd = new byte[3];
        cmd[0] = 0x74;
        // Only the low eight bits of delay survive the cast, so 260 is sent as 4.
        cmd[1] = (byte) delay;
        cmd[2] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);
        return cmd;
    }
}
