/*
 * Handles a failed device-state request by giving a device with no state yet an empty InitEmpty
 * state and announcing a state change. A device that already has a state is left as it is, and no
 * notification is sent.
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DeviceStateFailedCallback extends ErrorConsumer
{
    final ConnectionManager manager;
    final BaseDeviceInfo device;

    DeviceStateFailedCallback(ConnectionManager manager,BaseDeviceInfo device)
    {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void onError(RequestErrorException error)
    {
        if (device.getDeviceState() == null)
        {
            device.setDeviceState(new DeviceState(DeviceState.StateDataFromType.InitEmpty));
            manager.manager.notifyChanged(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceStateChanged);
        }
    }
}
