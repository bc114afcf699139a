/*
 * Builds a power on/off packet for one device or a list of devices through
 * CommandBuilder.buildPowerCommand. Every type branch calls it with the same arguments, so the
 * device type never changes the packet.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class DeviceStateCommand extends CommandBatch {
    /**
     * The single-device form gives a batch with exactly one entry.
     */
    public DeviceStateCommand(BaseDeviceInfo device, boolean power) {
        entries = new ArrayList<>();
        Entry entry = new Entry();
        entry.device = device;
        entry.data = buildStatePacket(power, device);
        entries.add(entry);
    }

    public DeviceStateCommand(ArrayList<BaseDeviceInfo> devices, boolean power) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildStatePacket(power, device);
            entries.add(entry);
        }
    }

    /**
     * The type tests only choose among identical calls, so giving one type a different packet
     * means editing only its own branch.
     */
    private byte[] buildStatePacket(boolean power, BaseDeviceInfo deviceInfo) {
        byte[] cmd;
        int deviceType = deviceInfo.getDeviceType();
        if (deviceType == 0x44 || deviceType == 0x54) {
            cmd = CommandBuilder.buildPowerCommand(power, false);
        } else {
            if(BaseDeviceInfo.isSpecialType(deviceType)) {
                cmd = CommandBuilder.buildPowerCommand(power, false);
            } else if (deviceType == 0x25) {
                cmd = CommandBuilder.buildPowerCommand(power, false);
            } else if (deviceType == 0x33 || deviceType == 0x08) {
                cmd = CommandBuilder.buildPowerCommand(power, false);
            } else if (deviceType == 0x04) {
                cmd = CommandBuilder.buildPowerCommand(power, false);
            } else {
                cmd = CommandBuilder.buildPowerCommand(power, false);
            }
        }
        return cmd;
    }
}
