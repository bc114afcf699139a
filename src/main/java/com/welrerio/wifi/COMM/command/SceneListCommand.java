/*
 * Passes the whole CycleTimer list to CommandBuilder.buildFourTimerCommand once per device, so
 * every entry gets a packet built from the same list, regardless of device type.
 */
package com.welrerio.wifi.COMM.command;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.CycleTimer;

import java.util.ArrayList;

public class SceneListCommand extends CommandBatch {
    public SceneListCommand(ArrayList<BaseDeviceInfo> devices, ArrayList<CycleTimer> contents) {
        entries = new ArrayList<>();
        for (BaseDeviceInfo device : devices) {
            Entry entry = new Entry();
            entry.device = device;
            entry.data = buildScenePacket(contents, device);
            entries.add(entry);
        }
    }

    private byte[] buildScenePacket(ArrayList<CycleTimer> contents, BaseDeviceInfo device) {
        return CommandBuilder.buildFourTimerCommand(contents);
    }
}
