/*
 * Models a one-channel RGB controller of type 0x33 that offers RGB and function timer actions and
 * opens ActivityTabForRGB. Several feature checks compare getLedVersion against a threshold, and
 * the sorting type lives in the high nibble of deviceState.reserved0.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.RGBDeviceInfo;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.ColorCapable;
import com.welrerio.wifi.Device.control.RgbControl;
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ucPopupWiringSetting.ListItemValue;

import java.util.ArrayList;

/**
 * RGB controller whose abilities are gated by the firmware version reported by getLedVersion.
 */
public class Ctrl_Mini_RGB_0x33 extends RGBDeviceInfo implements RgbControl, WiringCapable, ColorCapable {
    public Ctrl_Mini_RGB_0x33(DeviceInfo deviceInfo) {
        super(deviceInfo);
        setDeviceType(0x33);
    }

    @Override
    public int getMaxChannels() {
        return 1;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> arrayList = new ArrayList<ListValueItem>();
        arrayList.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
        arrayList.add(new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function)));
        return arrayList;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_strip;
    }

    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.select_device_rgb);
    }

    @Override
    public String getDisplayName() {
        return App.getInstance().getString(R.string.default_device_name_Controller);
    }

    @Override
    public int getSortingType() {
        // For example, reserved0 0x51 gives sorting type 5.
        return (this.deviceState.reserved0 & 240) >> 4;
    }

    @Override
    public void setSortingType(int i) {
        // Shifts the new value into the high nibble and keeps the low nibble, so 0x51 with i = 3
        // becomes 0x31.
        this.deviceState.reserved0 = (i << 4) + (this.deviceState.reserved0 & 15);
    }

    @Override
    public Class<?> getControllerClass() {
        return ActivityTabForRGB.class;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean includeExtraTabs) {
        // Returns an empty list rather than null, so callers get no tabs.
        return new ArrayList<DeviceTab>();
    }

    @Override
    public int getCapabilityMask() {
        return 0x10000000;
    }

    protected void refreshState() {
        throw new AbstractMethodError();
    }

    @Override
    public boolean isStateLocked() {
        // Versions below 7 are locked; taken with the checks below, version 6 is locked,
        // accessible and schedulable but not extended.
        return getLedVersion() < 7;
    }

    @Override
    public boolean isExtended() {
        return getLedVersion() >= 8;
    }

    @Override
    public boolean isAccessibilityAvailable() {
        return getLedVersion() >= 6;
    }

    @Override
    public boolean isSyncEnabled() {
        if (!isAccessibilityAvailable()) {
            // Below version 6 the per-device setting is not consulted and sync reports on; from 6
            // up it is read from AppSettings by MAC address.
            return true;
        }
        return AppSettings.getInstance().isSyncEnabled(getMacAddress());
    }

    @Override
    public boolean isRemoteMode() {
        return true;
    }

    @Override
    public boolean canSchedule() {
        // Scheduling starts at version 4.
        return getLedVersion() > 3;
    }

    @Override
    public ArrayList<ListItemValue> getWiringOptions() {
        ArrayList<ListItemValue> arrayList = new ArrayList<>();
        // Ids 1 to 3 differ only in the order of R, G and B.
        arrayList.add(new ListItemValue(1, "RGB"));
        arrayList.add(new ListItemValue(2, "GRB"));
        arrayList.add(new ListItemValue(3, "BRG"));
        return arrayList;
    }

    @Override
    public boolean isOnline() {
        return false;
    }
}
