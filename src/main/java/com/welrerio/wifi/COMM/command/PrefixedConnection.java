/*
 * Gives DeviceConnection a state query chosen once in the constructor from the module kind that
 * DeviceUtils derives from the device's module type. For kind 3, the query is the handshake frame,
 * answered by a 14-byte reply that parseDeviceState reads. For every other kind, buildQuery
 * returns null and getResponseLength returns 0.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.COMM.DeviceConnection;
import com.welrerio.wifi.Common.DeviceUtils;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceState;

public class PrefixedConnection extends DeviceConnection
{
    byte[] prefix = null;
    int replyLength = 0;
    int deviceType = 0;

    public PrefixedConnection(String ip, BaseDeviceInfo device)
    {
        super(ip, device);
        deviceType = DeviceUtils.getModuleKind(device.getModuleType());
        // Only module kind 3 gets a state query with a 14-byte reply
        if (deviceType == 3)
        {
            replyLength = 14;
            prefix = CommandBuilder.buildHandshakeCommand();
        }
    }

    @Override
    protected DeviceState parseState(byte[] bytes)
    {
        return CommandBuilder.CommandParser.parseDeviceState(bytes, false);
    }

    @Override
    protected byte[] buildQuery()
    {
        return this.prefix;
    }

    @Override
    protected int getResponseLength()
    {
        return this.replyLength;
    }
}
