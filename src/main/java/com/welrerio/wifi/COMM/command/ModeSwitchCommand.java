/*
 * Calls CommandBuilder.buildZoneCommand once per device with the same value and power flag, so
 * every entry carries an equal packet.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class ModeSwitchCommand extends CommandBatch {
    public ModeSwitchCommand(ArrayList<BaseDeviceInfo> devices, int value, boolean power) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildModeSwitchPacket(value, power);
            entries.add(entry);
        }
    }

    /**
     * No device data reaches the builder, so the packet cannot vary by type.
     */
    private byte[] buildModeSwitchPacket(int value, boolean power) {
        return CommandBuilder.buildZoneCommand(value, power);
    }
}
