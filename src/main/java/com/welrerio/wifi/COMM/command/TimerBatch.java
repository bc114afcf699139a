/*
 * Gives every device the timer frame that buildEightTimerCommand builds from the shared timer
 * list, with 0x72 as its byte argument and false as its flag. The device plays no part in building
 * the bytes.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.TimerDetailItem;

import java.util.ArrayList;

public class TimerBatch extends CommandBatch
{
    public TimerBatch(ArrayList<BaseDeviceInfo> devices, ArrayList<TimerDetailItem> timers)
    {
        super();
        entries = new ArrayList<CommandBatch.Entry>();
        for (BaseDeviceInfo baseDeviceInfo : devices)
        {
            Entry entry = new CommandBatch.Entry();
            entry.device = baseDeviceInfo;
            entry.data = buildTimerCommand(timers, baseDeviceInfo);
            entries.add(entry);
        }
    }

    private byte[] buildTimerCommand(ArrayList<TimerDetailItem> timers, BaseDeviceInfo device)
    {
        return CommandBuilder.buildEightTimerCommand(timers, (byte) 0x72, false);
    }
}
