/*
 * Models a single-channel dimmer of type 0x41 on the brightness base: its timer offers one
 * brightness action, it opens ActivityTabForBulb, and refreshState derives the power flag from the
 * stored state's red byte.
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

public class Ctrl_Dim_0x41 extends BrightnessDeviceInfo implements BrightnessCapable {
    public Ctrl_Dim_0x41(DeviceInfo deviceInfo) {
        super(deviceInfo);
        setDeviceType(0x41);
    }

    @Override
    public int getMaxChannels() {
        return 1;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> arrayList = new ArrayList<ListValueItem>();
        // Action id 7 goes with the brightness label and is the only timer action this type
        // exposes.
        arrayList.add(new ListValueItem(7, App.getInstance().getString(R.string.TIMER_Edit_Action_brightness)));
        return arrayList;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_strip;
    }

    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.select_device_Single_CTRL);
    }

    @Override
    public String getDisplayName() {
        return App.getInstance().getString(R.string.default_device_name_Controller);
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
        return 0;
    }

    @Override
    protected void refreshState() {
        if (this.deviceState == null) {
            // Without a state there is nothing to read, so the power flag is left as it was.
            return;
        }
        if (!isStateLocked()) {
            // The red byte serves as the level here: 0 turns power off, and any other value turns
            // it on, including bytes above 127 that read as negative. isStateLocked returns false
            // in this class, so this line runs on every refresh that has a state.
            setPowerOn(this.deviceState.red.byteValue() != 0);
        }
    }

    @Override
    public boolean isStateLocked() {
        return false;
    }

    @Override
    public boolean isRemoteMode() {
        return super.isRemoteMode();
    }

    @Override
    public boolean isOnline() {
        return true;
    }
}
