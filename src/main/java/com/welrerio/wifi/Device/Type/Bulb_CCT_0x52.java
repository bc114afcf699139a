/*
 * Concrete CCT bulb with type code 0x52, built on CCTDeviceInfo. Each override returns a constant:
 * online support, no state locking, two channels, capability mask 0x20000000, bulb name and icon.
 * It opens ActivityTabForBulb, offers no mode tabs, and lists a single CCT timer action.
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

public class Bulb_CCT_0x52 extends CCTDeviceInfo implements BrightnessControl, BrightnessControl2 {
    public Bulb_CCT_0x52(DeviceInfo info) {
        super(info);
        // Records type code 0x52 once the base class has been built from the stored info.
        setDeviceType(0x52);
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean isStateLocked() {
        // State is never locked for this type, whatever its LED version.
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
        return App.getInstance().getString(R.string.select_device_CCT_Bulb);
    }

    @Override
    public Class<?> getControllerClass() {
        return ActivityTabForBulb.class;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean z) {
        // Returns null, not an empty list, because this type has no mode tabs.
        return null;
    }

    @Override
    public int getCapabilityMask() {
        // Uses the same mask as Ctrl_CCT_0x62 and the ceiling light. This bit is also inside the
        // R120 bulb's mask.
        return 0x20000000;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_device;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> items = new ArrayList<>();
        // Timer action id 4 is the same id the R120 bulb uses for its CCT action.
        items.add(new ListValueItem(4, App.getInstance().getString(R.string.TIMER_Edit_Action_CCT)));
        return items;
    }
}
