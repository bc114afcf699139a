/*
 * Single-channel dimmable bulb with type code 0x21, built on BrightnessDeviceInfo. It derives
 * power from its one level byte, reports online support, no locking and two channels, opens
 * ActivityTabForBulb, has no mode tabs and no capability bits, and offers a single brightness
 * timer action.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForBulb;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.BrightnessDeviceInfo;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessCapable;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class Bulb_Dim_0x21 extends BrightnessDeviceInfo implements BrightnessCapable {
    public Bulb_Dim_0x21(DeviceInfo info) {
        super(info);
        setDeviceType(0x21);
    }

    @Override
    protected void refreshState() {
        if (deviceState == null) return;
        // The dimmer keeps its level in the red byte, and power is on whenever that byte is
        // non-zero. Example: 0 turns it off and 0x80 (128 after masking) turns it on.
        // isStateLocked is always false here, so this check always runs.
        if (!isStateLocked()) setPowerOn((deviceState.red & 0xFF) > 0);
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean isStateLocked() {
        return false;
    }

    @Override
    public int getMaxChannels() {
        return 2;
    }

    @Override
    public String getDisplayName() {
        return App.getInstance().getString(R.string.default_device_name_bulb);
    }

    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.select_device_Single_Bulb);
    }

    @Override
    public Class<?> getControllerClass() {
        return ActivityTabForBulb.class;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean z) {
        // Returns null, not a list, because there are no mode tabs.
        return null;
    }

    @Override
    public int getCapabilityMask() {
        // A zero mask sets none of the capability bits that the other bulb types use.
        return 0;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_device;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> items = new ArrayList<>();
        // The brightness timer action uses id 7, while the ceiling light uses id 9 for its
        // brightness action.
        items.add(new ListValueItem(7, App.getInstance().getString(R.string.TIMER_Edit_Action_brightness)));
        return items;
    }
}
