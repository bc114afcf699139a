/*
 * Keeps an adapter's selected-device list in step with one row's checkbox: ticking adds the row's
 * device once, and unticking removes it.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;
import android.widget.CheckBox;

import com.welrerio.wifi.Device.BaseDeviceInfo;

class DeviceAssignClickListener
    implements android.view.View.OnClickListener
{

    DeviceAssignClickListener(GroupDeviceAssignPopup.DeviceAssignAdapter deviceassignadapter, BaseDeviceInfo basedeviceinfo)
    {
        adapter = deviceassignadapter;
        device = basedeviceinfo;
    }

	@Override
    public void onClick(View view)
    {
        if (((CheckBox)view).isChecked())
        {
            // The contains check stops a device from being added twice; both contains and remove
            // match devices by their equals method.
            if (!adapter.selectedDevices.contains(device))
                adapter.selectedDevices.add(device);
        } else
        if (adapter.selectedDevices.contains(device))
        {
            adapter.selectedDevices.remove(device);
            return;
        }
    }

    final GroupDeviceAssignPopup.DeviceAssignAdapter adapter;
    final BaseDeviceInfo device;
}
