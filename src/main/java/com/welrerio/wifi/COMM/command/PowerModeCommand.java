/*
 * Builds a five-byte power packet with header 0x73, holding the power flag, a mode byte and a
 * save-mode marker before the checksum. The device does not change it.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class PowerModeCommand extends CommandBatch {
    public PowerModeCommand(ArrayList<BaseDeviceInfo> devices, boolean power, int mode, boolean saveMode) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildPowerPacket(power, mode, saveMode, device);
            entries.add(entry);
        }
    }

    private byte[] buildPowerPacket(boolean power, int mode, boolean saveMode, BaseDeviceInfo deviceInfo) {
        byte[] cmd = new byte[5];
        cmd[0] = 0x73;
        cmd[1] = (byte) (power ? 1 : 0);
        cmd[2] = (byte) mode;
        // saveMode writes 0xF0 when true and 0x0F when false, never 0 or 1.
        cmd[3] = (byte) (saveMode ? 0xF0 : 0x0F);
        cmd[4] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);
        return cmd;
    }
}
