/*
 * Settings popup for symphony devices, opened from MainFragment over a device list or a group.
 * Confirming writes the chosen mode as the LED count into each online symphony device in the list.
 * It then refreshes the screen and sends one symphony command, built from the mode, IC type item
 * and value, to just those devices.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.control.ConfigurableDevice;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.UserControl.ucPopupSymphonySetting;

import java.util.ArrayList;
import java.util.Iterator;

class SymphonyGroupSettingPopup extends ucPopupSymphonySetting {
    final String groupKey;
    final MainFragment parentFragment;
    /**
     * The full list the popup was opened for; offline and non-symphony entries stay in it but are
     * skipped on confirm.
     */
    final ArrayList<BaseDeviceInfo> devices;
    /**
     * Picks the refresh after confirming: true reopens the group screen for groupKey, false
     * redraws the list adapter.
     */
    final boolean useGroupUpdate;

    SymphonyGroupSettingPopup(MainFragment parent, Context context, int width, int height, int top, int left,
                               ArrayList<BaseDeviceInfo> devices, boolean useGroupUpdate, String groupKey) {
        super(context, width, height, top, left);
        this.parentFragment = parent;
        this.devices = devices;
        this.useGroupUpdate = useGroupUpdate;
        this.groupKey = groupKey;
    }

    @Override
    public void onConfirm(int mode, SymphonyICTypeItem item, int value) {
        ArrayList<BaseDeviceInfo> arrayList = new ArrayList<>();
        Iterator<BaseDeviceInfo> it = this.devices.iterator();
        while (it.hasNext()) {
            BaseDeviceInfo deviceInfo = it.next();
            // Devices that are offline or not symphony get neither the LED count nor the command.
            if (deviceInfo.isOnline()) {
                deviceInfo.getDeviceState();
                if (deviceInfo.isSymphony()) {
                    ((ConfigurableDevice) deviceInfo).setLedCount(mode);
                    arrayList.add(deviceInfo);
                }
            }
        }
        // The list or group screen is refreshed even when no device was updated; the group screen
        // is reopened for the symphony type 0xa1.
        if (this.useGroupUpdate) {
            this.parentFragment.startDeviceActivity(this.groupKey, 0xa1, this.devices);
        } else {
            this.parentFragment.listAdapter.notifyDataSetChanged();
        }
        // If no device qualified, for example when every device is offline, nothing is sent.
        if (arrayList.size() > 0) {
            this.parentFragment.activity.sendToDevices(CommandBuilder.buildSymphonyCommand(mode, item, value), arrayList);
        }
    }
}
