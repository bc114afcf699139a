/*
 * Backs a list with one check box per device and keeps its own list of checked devices, which the
 * rows read and edit. The activity seeds that list with setCheckedDevices and reads it back with
 * getCheckedDevices. A tap changes only the checked list, never the device list.
 */
package com.welrerio.wifi.Widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.Model.LedDeviceInfo;

import java.util.ArrayList;

/**
 * The cloud devices of WidgetManagerActivity2, one check box each; the checked ones are the devices
 * the widget will switch. Rows show the device name (kept in the mac field), else the device id.
 */
class WidgetDeviceAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<LedDeviceInfo> devices;
    /**
     * Lookups use contains and remove, so they rely on LedDeviceInfo's equals. Entries stay unique
     * because a tap adds a device only when it is absent.
     */
    private final ArrayList<LedDeviceInfo> checkedDevices = new ArrayList<>();

    WidgetDeviceAdapter(Context context, ArrayList<LedDeviceInfo> devices) {
        this.inflater = LayoutInflater.from(context);
        this.devices = devices;
    }

    /**
     * Replaces the selection rather than adding to it, so earlier checks are dropped. Rows already
     * on screen show the new state only after the list draws them again.
     */
    public void setCheckedDevices(ArrayList<LedDeviceInfo> checked) {
        checkedDevices.clear();
        checkedDevices.addAll(checked);
    }

    /**
     * Returns a copy, so the caller can keep or change it without affecting the adapter's
     * selection.
     */
    public ArrayList<LedDeviceInfo> getCheckedDevices() {
        return new ArrayList<>(checkedDevices);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled, so the text, checked state and click listener are all set again below
        // for the current device.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_group_device_assign, parent, false);
        }
        final LedDeviceInfo device = devices.get(position);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.list_item_group_dev_assign_checkBox);
        checkBox.setText(device.getMac() != null ? device.getMac() : device.getDeviceId());
        checkBox.setChecked(checkedDevices.contains(device));
        checkBox.setOnClickListener(v -> {
            if (((CheckBox) v).isChecked()) {
                if (!checkedDevices.contains(device)) {
                    checkedDevices.add(device);
                }
            } else {
                checkedDevices.remove(device);
            }
        });
        return view;
    }
}
