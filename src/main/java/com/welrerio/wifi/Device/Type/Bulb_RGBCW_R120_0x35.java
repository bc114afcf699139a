/*
 * RGB plus cool and warm white bulb (R120) with type code 0x35, built on RGBCWBulbDeviceInfo. Its
 * state locking and scheduling depend on the LED version. It opens ActivityTabForRGB with colour
 * tabs from DeviceFactory and has the widest capability mask of the shown types. It offers RGB,
 * CCT and function timer actions.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.RGBCWBulbDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessControl;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class Bulb_RGBCW_R120_0x35 extends RGBCWBulbDeviceInfo implements BrightnessControl, WiringCapable, BrightnessControl2 {
    public Bulb_RGBCW_R120_0x35(DeviceInfo info) {
        super(info);
        setDeviceType(0x35);
    }

    @Override
    protected void refreshState() {
        if (deviceState == null) return;
        // Power is derived here only from LED version 7 up. Below that, isStateLocked is true and
        // the check is skipped.
        if (!isStateLocked())
            setPowerOn(deviceState.red != 0 || deviceState.green != 0 || deviceState.blue != 0 || deviceState.warmLevel != 0 || deviceState.cctLevel != 0);
    }

    @Override
    public boolean isOnline() {
        // Unlike the CCT and dimmer types, this type reports false here.
        return false;
    }

    @Override
    public boolean isStateLocked() {
        // Example: LED version 6 is locked and version 7 is not.
        return getLedVersion() < 7;
    }

    @Override
    public boolean canSchedule() {
        // Scheduling starts at LED version 4, well before state unlocks at 7.
        return getLedVersion() > 3;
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
        return App.getInstance().getString(R.string.select_device_r120);
    }

    @Override
    public Class<?> getControllerClass() {
        return ActivityTabForRGB.class;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean z) {
        // The z flag is passed straight to DeviceFactory.createColorTabs.
        return DeviceFactory.createColorTabs(z);
    }

    @Override
    public int getCapabilityMask() {
        // 0x3c000000 is 0x20000000 | 0x10000000 | 0x08000000 | 0x04000000. It covers both the CCT
        // types' bit and the RGBW bulb's two bits.
        return 0x3c000000;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_device;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> items = new ArrayList<>();
        // Three timer actions: id 2 RGB, id 4 CCT and id 5 function.
        items.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
        items.add(new ListValueItem(4, App.getInstance().getString(R.string.TIMER_Edit_Action_CCT)));
        items.add(new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function)));
        return items;
    }
}
