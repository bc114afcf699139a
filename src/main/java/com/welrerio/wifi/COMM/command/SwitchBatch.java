/*
 * Builds one 8-byte switch frame per device from arguments shared by the whole batch. The frame
 * bytes depend only on those shared arguments.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class SwitchBatch extends CommandBatch
{
    public SwitchBatch(ArrayList<BaseDeviceInfo> devices, byte cmd, int arg1, int arg2, int arg3, boolean on)
    {
        super();
        entries = new ArrayList<CommandBatch.Entry>();

        for (BaseDeviceInfo baseDeviceInfo : devices)
        {
            Entry entry = new CommandBatch.Entry();
            entry.device = baseDeviceInfo;
            entry.data = buildSwitchCommand(baseDeviceInfo.getDeviceType(), cmd, arg1, arg2, arg3, on);
            entries.add(entry);
        }
    }

    private byte[] buildSwitchCommand(int device, byte cmd, int arg1, int arg2, int arg3, boolean on)
    {
        // 8-byte frame: opcode, three arguments, command byte, 0x01, on/off flag, checksum
        byte[] command = new byte[8];
        command[0] = 0x31;
        // Each int argument is narrowed to its low byte, so 256 becomes 0 and 300 becomes 44.
        command[1] = (byte) arg1;
        command[2] = (byte) arg2;
        command[3] = (byte) arg3;
        command[4] = cmd;
        command[5] = (byte) 0x01;
        command[6] = (byte) (on ? 0xf0 : 0x0f);
        // computeChecksum is given all 8 slots while slot 7 still holds 0, and its result fills
        // that slot.
        command[7] = CommandBuilder.computeChecksum(command, 8);

        return command;
    }
}
