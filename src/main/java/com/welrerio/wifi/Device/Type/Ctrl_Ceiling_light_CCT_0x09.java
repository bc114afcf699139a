/*
 * Describes a single-channel ceiling light of type 0x09 built on the standard CCT base; it offers
 * one timer action, reports a fixed ceiling-light display name and opens ActivityTabForBulb for
 * control.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForBulb;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.StandardCCTDeviceInfo;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessControl;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class Ctrl_Ceiling_light_CCT_0x09 extends StandardCCTDeviceInfo implements BrightnessControl, BrightnessControl2 {
    public Ctrl_Ceiling_light_CCT_0x09(DeviceInfo deviceInfo) {
        super(deviceInfo);
        // Runs after the super constructor, so this type code is the one left in place.
        setDeviceType(0x09);
    }

    @Override
    public int getMaxChannels() {
        return 1;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        // Timer editing gets exactly one entry, action id 10 with the CCT label, so no RGB or
        // function actions are offered.
        ArrayList<ListValueItem> arrayList = new ArrayList<ListValueItem>();
        arrayList.add(new ListValueItem(10, App.getInstance().getString(R.string.TIMER_Edit_Action_CCT)));
        return arrayList;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_device;
    }

    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.select_device_CCT_Lamp);
    }

    @Override
    public String getDisplayName() {
        // Every device of this type shows the same ceiling-light name, while getTypeName labels it
        // as a CCT lamp.
        return App.getInstance().getString(R.string.str_ceiling_light);
    }

    @Override
    public Class<?> getControllerClass() {
        return ActivityTabForBulb.class;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean includeExtraTabs) {
        return null;
    }

    @Override
    public int getCapabilityMask() {
        return 0x20000000;
    }

    @Override
    public boolean isStateLocked() {
        return false;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    protected void refreshState() {
        throw new AbstractMethodError();
    }
}
