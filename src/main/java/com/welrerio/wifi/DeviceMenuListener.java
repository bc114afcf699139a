/*
 * Action sheet of per-device actions opened from MainFragment; onItemSelected dispatches on the
 * chosen item's value, not on its position n. Values 0, 1 and 3 go straight to fragment dialogs,
 * while 2 and 4 first ask for confirmation. Value 5 either opens the NewSymphony screen or sends a
 * query and waits for its reply. Value 6 chooses between a device-type dialog and a wiring popup
 * by device type.
 */
package com.welrerio.wifi;

import android.content.Context;
import android.content.Intent;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.activity.NewSymphony.NewSymphonyActivity;

import java.util.ArrayList;

class DeviceMenuListener extends ActionSheetPopup {
    final MainFragment fragment;
    final BaseDeviceInfo device;

    DeviceMenuListener(final MainFragment fragment, final Context applicationContext, final BaseDeviceInfo device) {
        super(applicationContext);
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onItemSelected(final int n, final ListValueItem listValueItem) {
        if (listValueItem.value == 0) {
            this.fragment.showRenameDeviceDialog(this.device);
        } else if (listValueItem.value == 1) {
            this.fragment.showGroupChooser(this.device);
        } else if (listValueItem.value == 2) {
            final ActivityBase activityBase = this.fragment.activity;
            // The title template's {DeviceName} placeholder is filled with the device name; the
            // callback runs deleteDevice only when the user confirms.
            final String replace = this.fragment.getString(R.string.Setting_DeleteResetTitle).replace("{DeviceName}", this.device.getName());
            final BaseDeviceInfo device = this.device;
            activityBase.showConfirmDialog(replace, null, confirmed -> {
                if (confirmed) {
                    this.fragment.deleteDevice(device);
                }
            });
        } else if (listValueItem.value == 3) {
            // The device is wrapped in a one-element list because showDeviceSelector takes a list
            // of devices.
            final ArrayList<BaseDeviceInfo> list = new ArrayList<BaseDeviceInfo>();
            list.add(this.device);
            this.fragment.showDeviceSelector(list);
        } else if (listValueItem.value == 5) {
            final ArrayList<BaseDeviceInfo> list2 = new ArrayList<BaseDeviceInfo>();
            list2.add(this.device);
            // Devices of type 162 open NewSymphonyActivity with the MAC address as the "mac" extra
            // instead of being queried.
            if (this.device.getDeviceType() == 162) {
                final Intent intent = new Intent(this.getContext(), NewSymphonyActivity.class);
                intent.putExtra("mac", this.device.getMacAddress());
                this.fragment.startActivity(intent);
            } else {
                // This query is sent to the device, and the reply is handled by
                // CommandResultCallback together with the one-element list.
                final byte[] array = { 99, 18, 33, 54 };
                // The loading indicator is shown before the command is sent, so it covers the wait
                // for the reply.
                this.fragment.activity.showLoading(this.fragment.getString(R.string.txt_Loading));
                this.fragment.activity.sendCommand(this.fragment.activity, this.device, array, 12, new CommandResultCallback(this, list2));
            }
        }
        else if (listValueItem.value == 4) {
            final ActivityBase activityBase2 = this.fragment.activity;
            final String replace2 = this.fragment.getString(R.string.Setting_DeleteResetTitle).replace("{DeviceName}", this.device.getName());
            // Unlike value 2, this confirmation also shows a note and, when accepted, calls
            // toggleDevice.
            final String a = this.fragment.getString(R.string.Setting_DeleteResetNote);
            final BaseDeviceInfo device2 = this.device;
            activityBase2.showConfirmDialog(replace2, a, confirmed -> {
                if (confirmed) {
                    this.fragment.toggleDevice(device2);
                }
            });
        }
        else if (listValueItem.value == 6) {
            // Type 37 gets the device-type dialog; every other type gets the wiring popup,
            // anchored at the fragment's root view.
            if (this.device.getDeviceType() == 37) {
                final ArrayList<BaseDeviceInfo> list3 = new ArrayList<BaseDeviceInfo>();
                list3.add(this.device);
                this.fragment.showDeviceTypeDialog(this.device.getName(), this.device.getDeviceType(), true, list3);
            } else {
                new WiringSettingItemListener(this, this.fragment.getActivity(), this.device).showAtLocation(this.fragment.rootView);
            }
        }
    }
}
