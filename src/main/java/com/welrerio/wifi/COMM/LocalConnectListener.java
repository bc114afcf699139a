/*
 * Reacts to local device connection events for ConnectionManager. A state reply marks the device
 * connected and resolves its type if it is still unknown. On the first reply after another status
 * it also saves the device, sends the phone's clock to it and announces a list change. The connect
 * and failure callbacks detach the listener, mark the device LocalFailed and pass its MAC to
 * postDelayedRemoval. extraFlags works as a counter shared by these paths: onStateReceived and
 * onFailed reset it to zero, and onConnected raises it.
 */
package com.welrerio.wifi.COMM;

import java.util.Calendar;

import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.dao.DeviceManager;

class LocalConnectListener implements DeviceConnection.StateListener {
    final ConnectionManager manager;

    LocalConnectListener(ConnectionManager MC) {
        manager = MC;
    }

    private void sendTimeSync(BaseDeviceInfo device) {
        Calendar cal = Calendar.getInstance();
        // Calendar fields 1, 2, 5, 11, 12, 13 and 7 are year, zero-based month, day of month, hour
        // of day, minute, second and weekday. The year is sent as an offset from 2000 and the
        // month is made one-based, so a MONTH of 0 is sent as 1.
        byte[] command = CommandBuilder.buildScheduleCommand(cal.get(1) - 2000, cal.get(2) + 1, cal.get(5), cal.get(11), cal.get(12), cal.get(13), CommandBuilder.convertWeekday(cal.get(7)), false);
        manager.sendRawToDevice(device, command);
    }

    @Override
    public void onConnected(DeviceConnection connection) {
        // The listener is removed first so this connection reports no further events here.
        connection.setStateListener(null);
        BaseDeviceInfo deviceInfo = connection.getDeviceInfo();
        AppLog.logDebug("onConnecteFailed:" + connection.host + "   mac:" + deviceInfo.getMacAddress());
        deviceInfo.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalFailed);

        // The counter stops at 20. Counts 1 to 3 are posted with no delay and 4 to 20 with 10 s;
        // once the count reaches 20, nothing more is posted.
        if (deviceInfo.getExtraFlags() < 20) {
            deviceInfo.setExtraFlags(1 + deviceInfo.getExtraFlags());
            if (deviceInfo.getExtraFlags() < 4) {
                this.manager.postDelayedRemoval(deviceInfo.getMacAddress(), 0L);
            } else {
                this.manager.postDelayedRemoval(deviceInfo.getMacAddress(), 10000L);
            }
        }

        this.manager.notifyChanged(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceStateChanged);
    }

    @Override
    public void onStateReceived(DeviceConnection connection, DeviceState state) {
        BaseDeviceInfo device = connection.getDeviceInfo();
        if (device == null) {
            return;
        }

        // Read before any change so that the save and time sync below happen only on a transition
        // into LocalConnected.
        BaseDeviceInfo.ConnectionStatusLocal originStatus = device.getLocalStatus();
        int LedVersion = state.getVersion();
        // Type 0 means the type is not yet known. It is taken from the state reply, the device is
        // rebuilt as the matching subclass, and the map entry is replaced.
        if (device.getDeviceType() == 0) {
            device.setDeviceType(state.getDeviceType());
            device = DeviceFactory.cloneDevice(device);
            synchronized (ConnectionManager.deviceLock) {
                this.manager.devicesByMac.put(device.getMacAddress(), device);
            }
        }

        device.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalConnected);
        device.setExtraFlags(0);
        device.setLedVersion(LedVersion);
        device.setDeviceState(state);
        // The connection is pointed at the possibly rebuilt object so that later events use the
        // one now held in devicesByMac.
        connection.setDeviceInfo(device);

        if (originStatus != BaseDeviceInfo.ConnectionStatusLocal.LocalConnected) {
            DeviceManager.saveDevice(device, App.getInstance(), true);
            sendTimeSync(device);
            // Saved as online (and maybe rebuilt as its type's class), the device now belongs in
            // the lists, which are rebuilt only on a list change.
            manager.notifyChanged(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceListChanged);
        }

        manager.notifyChanged(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceStateChanged);
    }

    @Override
    public void onFailed(DeviceConnection connection) {
        connection.setStateListener(null);
        BaseDeviceInfo device = connection.getDeviceInfo();
        AppLog.logDebug("onLostConnect:" + connection.host + "   mac:" + device.getMacAddress());
        device.setExtraFlags(0);
        device.setLocalStatus(BaseDeviceInfo.ConnectionStatusLocal.LocalFailed);
        this.manager.postDelayedRemoval(device.getMacAddress(), 0L);
        this.manager.notifyChanged(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceStateChanged);
    }
}
