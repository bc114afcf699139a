/*
 * Packs up to 50 numeric strings into a 54-byte frame with header 0x43, followed by fps, frame
 * number and a checksum. The frame is the same for every device.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class CustomDataCommand extends CommandBatch {
    public CustomDataCommand(ArrayList<BaseDeviceInfo> devices, ArrayList<String> values, int frameNum, int fps) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildCustomDataPacket(values, frameNum, fps, device);
            entries.add(entry);
        }
    }

    private byte[] buildCustomDataPacket(ArrayList<String> values, int frameNum, int fps, BaseDeviceInfo deviceInfo) {
        byte[] cmd = new byte[54];
        cmd[0] = 0x43;
        // Slots 1–50 take values in order; a shorter list is padded with 0 and entries past the
        // fiftieth are ignored. A non-numeric string throws NumberFormatException, and "300" casts
        // to 44.
        for (int i = 1; i <= 50; ++i) {
            if (i > values.size()) {
                cmd[i] = 0;
            } else {
                String value = values.get(i - 1);
                cmd[i] = (byte) Integer.parseInt(value);
            }
        }
        cmd[51] = (byte) fps;
        cmd[52] = (byte) frameNum;
        cmd[53] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);
        return cmd;
    }
}
