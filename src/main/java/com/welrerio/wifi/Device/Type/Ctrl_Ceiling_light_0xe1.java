/*
 * Ceiling light with type code 0xe1, built on CeilingDeviceInfo. Each override returns a constant:
 * not online, never locked, one channel, ceiling-light names and the strip icon. It opens
 * CeilingLightActivity, has no mode tabs, and offers a single brightness timer action.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.CeilingDeviceInfo;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessControl;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.activity.CeilingLight.CeilingLightActivity;

import java.util.ArrayList;

public class Ctrl_Ceiling_light_0xe1 extends CeilingDeviceInfo implements BrightnessControl {
    public Ctrl_Ceiling_light_0xe1(DeviceInfo info) {
        super(info);
        setDeviceType(0xe1);
    }

    @Override
    public boolean isOnline() {
        // Like the colour bulbs and unlike the CCT and dimmer types, this type reports false here.
        return false;
    }

    @Override
    public boolean isStateLocked() {
        return false;
    }

    @Override
    public int getMaxChannels() {
        return 1;
    }

    @Override
    public String getDisplayName() {
        return App.getInstance().getString(R.string.str_ceiling_light);
    }

    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.type_ceiling);
    }

    @Override
    public Class<?> getControllerClass() {
        return CeilingLightActivity.class;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean z) {
        // Returns null because this type has no mode tabs.
        return null;
    }

    @Override
    public int getCapabilityMask() {
        // Uses the same mask as the two CCT types.
        return 0x20000000;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_strip;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> items = new ArrayList<>();
        // The brightness action uses id 9, not the dimmer bulb's id 7, although both labels use
        // the same string.
        items.add(new ListValueItem(9, App.getInstance().getString(R.string.TIMER_Edit_Action_brightness)));
        return items;
    }
}
