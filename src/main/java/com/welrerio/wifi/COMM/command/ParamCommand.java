/*
 * Calls CommandBuilder.buildFourChannelCommand once per device, passing the four ints unchanged,
 * so the device type never affects the bytes.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class ParamCommand extends CommandBatch {
    public ParamCommand(ArrayList<BaseDeviceInfo> devices, int p1, int p2, int p3, int p4) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildParamPacket(p1, p2, p3, p4);
            entries.add(entry);
        }
    }

    private byte[] buildParamPacket(int p1, int p2, int p3, int p4) {
        return CommandBuilder.buildFourChannelCommand(p1, p2, p3, p4);
    }
}
