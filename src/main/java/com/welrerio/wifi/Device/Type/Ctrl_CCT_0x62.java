/*
 * CCT controller with type code 0x62, built on CCTDeviceInfo. It matches the 0x52 CCT bulb in
 * online support, no locking, controller activity, capability mask, missing mode tabs and its
 * single CCT timer action. It differs by reporting one channel, remote mode, a controller name and
 * the strip icon.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForBulb;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.CCTDeviceInfo;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessControl;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class Ctrl_CCT_0x62 extends CCTDeviceInfo implements BrightnessControl, BrightnessControl2 {
    public Ctrl_CCT_0x62(DeviceInfo info) {
        super(info);
        // Records type code 0x62 once the base class has been built from the stored info.
        setDeviceType(0x62);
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
        // One channel here, where the CCT bulb reports two.
        return 1;
    }

    @Override
    public boolean isRemoteMode() {
        // Remote mode is turned on for this type.
        return true;
    }

    @Override
    public String getDisplayName() {
        return App.getInstance().getString(R.string.default_device_name_Controller);
    }

    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.select_device_CCT_CTRL);
    }

    @Override
    public Class<?> getControllerClass() {
        return ActivityTabForBulb.class;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean z) {
        // Returns null because this type has no mode tabs.
        return null;
    }

    @Override
    public int getCapabilityMask() {
        // Uses the same mask as the CCT bulb and the ceiling light.
        return 0x20000000;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_strip;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> items = new ArrayList<>();
        // Timer action id 4, the CCT action, matches the CCT bulb.
        items.add(new ListValueItem(4, App.getInstance().getString(R.string.TIMER_Edit_Action_CCT)));
        return items;
    }
}
