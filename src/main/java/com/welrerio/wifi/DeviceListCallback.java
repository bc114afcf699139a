/*
 * Device-assignment popup tied to one group. When the user confirms a selection, it hands the
 * chosen devices and that group to MainFragment.changeGroupDevices.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.UserControl.GroupDeviceAssignPopup;

import java.util.ArrayList;

class DeviceListCallback extends GroupDeviceAssignPopup {
    /**
     * The group whose devices are edited. It is held from construction so the confirm callback
     * knows which group to change.
     */
    final GroupInfo deviceInfo;
    final MainFragment fragment;

    DeviceListCallback(MainFragment fragment, Context context, GroupInfo deviceInfo) {
        super(context);
        this.fragment = fragment;
        this.deviceInfo = deviceInfo;
    }

    @Override // com.welrerio.wifi.UserControl.GroupDeviceAssignPopup
    public void onDevicesConfirmed(ArrayList<BaseDeviceInfo> devices) {
        // The list goes to the fragment as the popup delivers it, and any saving or validation is
        // left to changeGroupDevices.
        this.fragment.changeGroupDevices(this.deviceInfo, devices);
    }
}
