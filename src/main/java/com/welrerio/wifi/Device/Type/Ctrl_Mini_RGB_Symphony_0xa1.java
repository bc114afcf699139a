/*
 * Describes the one-channel RGB Symphony strip controller, device type 0xa1, giving fixed answers
 * for its kind, icon, names and controller screen. Its LED count is stored across two fields of
 * the device state, reserved2 and cctLevel; getLedCount joins them and setLedCount splits them
 * through ByteEncoder, both in the same order. The state counts as locked while the reported LED
 * version is below 4, and sync follows whether AppSettings has marked the device's MAC address.
 */
package com.welrerio.wifi.Device.Type;

import util.bytes.codec.ByteEncoder;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.RGBSymphonyDeviceInfo;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.ColorCapable;
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.Device.control.ConfigurableDevice;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class Ctrl_Mini_RGB_Symphony_0xa1 extends RGBSymphonyDeviceInfo implements ConfigurableDevice, WiringCapable, ColorCapable {
    public Ctrl_Mini_RGB_Symphony_0xa1(DeviceInfo data) {
        super(data);
        setDeviceType(0xa1);
    }
    @Override
    public boolean isRemoteMode() {
        return true;
    }
    @Override
    public boolean isSyncEnabled() {
        return AppSettings.getInstance().isMarked(getMacAddress());
    }

    @Override
    public boolean isAccessibilityAvailable() {
        return true;
    }
    @Override
    public int getMaxChannels() {
        return 1;
    }
    @Override
    public Class<?> getControllerClass() {
        return ActivityTabForRGB.class;
    }
    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.select_deviceRGB_Symphony);
    }
    @Override
    public int getIconRes() {
        return R.drawable.icon_strip;
    }
    @Override
    public String getDisplayName() {
        return App.getInstance().getString(R.string.default_device_name_Controller);
    }
    @Override
    public boolean isBulb() {
        return false;
    }
    @Override
    public boolean supportsMusic() {
        return true;
    }
    @Override
    public int getCapabilityMask() {
        return 0x10000000;
    }

    @Override
    public int getLedCount() {
        // With no state yet, the count is reported as 0 rather than failing.
        if(deviceState == null) return 0;
        // reserved2 goes first and cctLevel second. setLedCount writes index 0 to reserved2 and
        // index 1 to cctLevel, so the two methods must keep this order for a value to round-trip.
        byte[] array = {(byte) deviceState.reserved2, (byte) deviceState.cctLevel};
        return ByteEncoder.toInt(array);
    }

    @Override
    public void setLedCount(int value) {
        // Without state there is nowhere to keep the count, so the value is dropped.
        if (deviceState == null) {
            return;
        }

        byte[] array = ByteEncoder.toBytes(value);
        deviceState.cctLevel = array[1];
        deviceState.reserved2 = array[0];

    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean showCct) {
        return new ArrayList();
    }


    @Override
    public boolean isOnline() {
        return isConnected();
    }

    @Override
    public boolean isStateLocked() {
        // Versions below 4 are locked and 4 and above are not; Ctrl_RGBCW_Both_0x25 uses 7 as its
        // threshold instead.
        if (getLedVersion() < 4) {
            return true;
        }
        return false;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> list = new ArrayList<>();
        list.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
        list.add(new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function)));
        return list;
    }

    protected void refreshState() {
        throw new AbstractMethodError();
    }
}
