/*
 * Builds one packet per device from a power flag and a float level through
 * CommandBuilder.buildSpecialCommand, with the third argument fixed at false. The device type
 * plays no part.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class SwitchLevelCommand extends CommandBatch {
    public SwitchLevelCommand(ArrayList<BaseDeviceInfo> devices, boolean power, float level) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildSwitchLevelPacket(power, level, device);
            entries.add(entry);
        }
    }

    private byte[] buildSwitchLevelPacket(boolean power, float level, BaseDeviceInfo deviceInfo) {
        return CommandBuilder.buildSpecialCommand(power, level, false);
    }
}
