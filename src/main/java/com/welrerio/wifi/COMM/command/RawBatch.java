/*
 * Sends the same caller-supplied bytes to every device. Each Entry refers to the one rawCommand
 * array, so changing that array later changes what every entry holds.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class RawBatch extends CommandBatch
{
    public RawBatch(ArrayList<BaseDeviceInfo> devices, byte[] rawCommand)
    {
        entries = new ArrayList<CommandBatch.Entry>();

        for (BaseDeviceInfo baseDeviceInfo : devices)
        {
            Entry entry = new CommandBatch.Entry();
            entry.device = baseDeviceInfo;
            entry.data = rawCommand;
            entries.add(entry);
        }
    }
}
