/*
 * Holds the device-and-bytes pairs that a batch subclass prepares, one Entry per target device.
 * getEntries returns the list object itself, so anything a caller adds or removes is seen by the
 * batch too.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class CommandBatch
{
    public ArrayList<Entry> entries;

    public CommandBatch()
    {
        this.entries = new ArrayList<Entry>();
    }

    public ArrayList<Entry> getEntries()
    {
        return entries;
    }

    public static class Entry
    {
        public BaseDeviceInfo device;
        public byte[] data;

        public Entry()
        {
        }

        public Entry(BaseDeviceInfo deviceInfo, byte[] data)
        {
            this.device = deviceInfo;
            this.data = data;
        }
    }
}
