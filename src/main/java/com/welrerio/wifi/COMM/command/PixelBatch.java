/*
 * Builds a batch in which every device gets the palette frame made from the same colors, offset
 * and count. No device property changes the frame.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class PixelBatch extends CommandBatch
{
    public PixelBatch(ArrayList<BaseDeviceInfo> devices, int[] colors, int offset, int count)
    {
        super();
        entries = new ArrayList<CommandBatch.Entry>();
        for (BaseDeviceInfo baseDeviceInfo : devices)
        {
            Entry entry = new CommandBatch.Entry();
            entry.device = baseDeviceInfo;
            entry.data = buildPixelCommand(colors, offset, count, baseDeviceInfo);
            entries.add(entry);
        }
    }

    private byte[] buildPixelCommand(int[] colors, int offset, int count, BaseDeviceInfo device)
    {
        return CommandBuilder.buildPaletteCommand(colors, offset, count, false);
    }
}
