/*
 * Wiring-type popup for a list of devices. Once a type is chosen, it is stored on each device that
 * reports CCT control and sent to those devices as one built command.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.UserControl.WiringTypePopup;

import java.util.ArrayList;

class DeviceSelectDialogHandler extends WiringTypePopup {
    final MainFragment fragment;
    final ArrayList devices;
    final boolean refreshAdapter;
    final String label;
    final int position;

    DeviceSelectDialogHandler(final MainFragment fragment, final Context applicationContext, final int n, final ArrayList devices, final boolean refreshAdapter, final String label, final int position) {
        super(applicationContext, n);
        this.fragment = fragment;
        this.devices = devices;
        this.refreshAdapter = refreshAdapter;
        this.label = label;
        this.position = position;
    }

    @Override
    public void onWiringTypeSelected(final int n) {
        final ArrayList<BaseDeviceInfo> list = new ArrayList<BaseDeviceInfo>();
        // The raw list is cast, so every element must be a BaseDeviceInfo; devices without CCT
        // control are left unchanged and are not sent to.
        for (final BaseDeviceInfo baseDeviceInfo : (ArrayList<BaseDeviceInfo>) this.devices) {
            if (baseDeviceInfo.isCctControl()) {
                baseDeviceInfo.setWiringType(n);
                list.add(baseDeviceInfo);
            }
        }
        // The whole list, not only the CCT devices, goes to startDeviceActivity; otherwise the
        // list adapter is just redrawn.
        if (this.refreshAdapter) {
            this.fragment.startDeviceActivity(this.label, this.position, this.devices);
        } else {
            this.fragment.listAdapter.notifyDataSetChanged();
        }
        // Nothing is sent when no device qualified.
        if (list.size() > 0) {
            final byte[] legacyCommand = CommandBuilder.buildLegacyCommand(n);
            this.fragment.activity.sendToDevices(legacyCommand, list);
        }
    }
}
