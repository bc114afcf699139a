/*
 * Sends a timer list to each device, picking one of five list builders by device type. The same
 * timers list goes to every builder.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.TimerDetailItem;

import java.util.ArrayList;

public class TimerScheduleCommand extends CommandBatch {
    public TimerScheduleCommand(ArrayList<BaseDeviceInfo> devices, ArrayList<TimerDetailItem> timers) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildTimerPacket(timers, device);
            entries.add(entry);
        }
    }

    private byte[] buildTimerPacket(ArrayList<TimerDetailItem> timers, BaseDeviceInfo device) {
        int type = device.getDeviceType();
        // The branches run in order, so isSpecialType takes precedence over every later test, and
        // types that are neither named nor special get the six-timer form.
        if (BaseDeviceInfo.isSpecialType(type) || type == 0x25) {
            return CommandBuilder.buildTimerListCommandV2(timers, false);
        } else if (type == 0xD1) {
            return CommandBuilder.buildTimerListCommand(timers, false);
        } else if (type == 0xA1) {
            return CommandBuilder.buildTimerListWithIcon(timers, false);
        } else if (type == 0x93 || type == 0x94 || type == 0x95 || type == 0x96 || type == 0x97 || type == 0xB) {
            // 0xB is eleven; these six types share the eight-timer layout with the fixed byte
            // 0x21.
            return CommandBuilder.buildEightTimerCommand(timers, (byte) 0x21, false);
        } else {
            return CommandBuilder.buildSixTimerCommand(timers, false);
        }
    }
}
