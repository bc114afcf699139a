/*
 * Applies a wiring choice from the popup to the menu's device. It builds a five-byte command from
 * the chosen IC type and value and sends it to that single device. It then records both values on
 * the device model and refreshes the list.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.UserControl.ucPopupWiringSetting;

import java.util.ArrayList;

class WiringSettingItemListener extends ucPopupWiringSetting {
    final DeviceMenuListener listener;

    WiringSettingItemListener(DeviceMenuListener listener, Context context, BaseDeviceInfo device) {
        super(context, device);
        this.listener = listener;
    }

    @Override
    public void onConfirm(SymphonyICTypeItem item, ListItemValue value) {
        byte[] command = new byte[]{(byte) 98, (byte) item.icType, (byte) value.getValue(), (byte) 15, (byte) 0};
        // The last byte is overwritten with the checksum over the first four. It must therefore
        // stay last, and adding bytes changes the length used here.
        command[command.length - 1] = CommandBuilder.computeChecksum(command, command.length - 1);
        ArrayList<BaseDeviceInfo> devs = new ArrayList<>();
        devs.add(this.listener.device);
        this.listener.fragment.activity.sendToDevices(command, devs);
        // The model is updated locally after the send call, and notifyDataSetChanged redraws the
        // list from it.
        this.listener.device.setWiringType(item.icType);
        this.listener.device.setSortingType(value.getValue());
        this.listener.fragment.listAdapter.notifyDataSetChanged();
    }
}
