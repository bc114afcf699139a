/*
 * Handles a failed remote device-list load: the load status becomes LoadFailed, every device in
 * the given collection is marked remote offline, and the error is stored on ConnectionManager.
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

import java.util.Collection;

class LoadDevicesFailedCallback extends ErrorConsumer {
    final ConnectionManager manager;
    final Collection devices;

    LoadDevicesFailedCallback(ConnectionManager manager,Collection devices1) {
        super();
        this.manager = manager;
        this.devices = devices1;
    }

    @Override
    public void onError(RequestErrorException error) {
        manager.setRemoteLoadDevicesStatus(ConnectionManager.RemoteLoadDevicesStatus.RemoteLoadDevicesStatus_LoadFailed);

        // The raw collection is cast element by element to BaseDeviceInfo, so any other element
        // type throws ClassCastException.
        for (BaseDeviceInfo device : (Collection<BaseDeviceInfo>) devices) {
            device.setRemoteStatus(BaseDeviceInfo.ConnectionStatusRemote.RemoteOffLine);
        }
        this.manager.setRequestError(error);
    }
}
