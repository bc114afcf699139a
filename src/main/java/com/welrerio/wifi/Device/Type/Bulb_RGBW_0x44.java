/*
 * RGBW bulb with type code 0x44, built on RGBWBulbDeviceInfo, so its colour and warm setters write
 * deviceState and, while locked, switch power themselves. From LED version 10 up, refreshState
 * derives power instead. It opens ActivityTabForRGB with colour-and-warm tabs and offers RGB, warm
 * and function timer actions.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.RGBWBulbDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class Bulb_RGBW_0x44 extends RGBWBulbDeviceInfo implements WiringCapable, BrightnessControl2 {
    public Bulb_RGBW_0x44(DeviceInfo info) {
        super(info);
        setDeviceType(0x44);
    }

    @Override
    protected void refreshState() {
        if (deviceState == null) return;
        // This runs only from LED version 10, when the RGBW setters stop setting power themselves.
        if (!isStateLocked())
            setPowerOn(deviceState.red != 0 || deviceState.green != 0 || deviceState.blue != 0 || deviceState.warmLevel != 0);
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isStateLocked() {
        // Example: version 9 is locked and version 10 is not, a higher threshold than the R120
        // bulb's 7.
        return getLedVersion() < 10;
    }

    @Override
    public boolean canSchedule() {
        // Versions 8 and 9 can schedule while their state is still locked.
        return getLedVersion() > 7;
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
        return App.getInstance().getString(R.string.select_device_rgbw);
    }

    @Override
    public Class<?> getControllerClass() {
        return ActivityTabForRGB.class;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean z) {
        // Passes z and true to DeviceFactory.createColorWarmTabs.
        return DeviceFactory.createColorWarmTabs(z, true);
    }

    @Override
    public int getCapabilityMask() {
        // 0x18000000 is 0x10000000 | 0x08000000. It lacks the 0x20000000 bit that the CCT types
        // set.
        return 0x18000000;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_device;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> items = new ArrayList<>();
        items.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
        // Id 3 (warm) takes the place of the R120 bulb's id 4 (CCT), matching this bulb's
        // warm-only white channel.
        items.add(new ListValueItem(3, App.getInstance().getString(R.string.TIMER_Edit_Action_Warm)));
        items.add(new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function)));
        return items;
    }
}
