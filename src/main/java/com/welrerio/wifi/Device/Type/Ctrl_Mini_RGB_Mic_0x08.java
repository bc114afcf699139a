/*
 * Describes a one-channel RGB strip controller, device type 8, to the rest of the app. It gives
 * fixed answers for its kind, icon, names and controller screen, and keeps a few settings in the
 * shared device state. The wiring order is packed into the upper four bits of
 * deviceState.reserved0: setSortingType writes it and getSortingType reads it back, and the lower
 * four bits are preserved. Sync follows whether AppSettings has marked this device's MAC address,
 * and online status follows the live connection.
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
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.Device.control.RgbControl;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ucPopupWiringSetting;

import java.util.ArrayList;

public class Ctrl_Mini_RGB_Mic_0x08 extends RGBDeviceInfo implements RgbControl, WiringCapable, ColorCapable {
    public Ctrl_Mini_RGB_Mic_0x08(DeviceInfo data) {
        super(data);
        setDeviceType(8);
    }

    @Override
    public boolean isRemoteMode() {
        return true;
    }

    @Override
    public boolean isSyncEnabled() {
        // Looked up by MAC address on each call, so marking or unmarking the device in AppSettings
        // takes effect without rebuilding this object.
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
        return App.getInstance().getString(R.string.select_device_rgb);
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
    public boolean isExtended() {
        return true;
    }

    public boolean isMicMode() {
        // Reads the mode byte as unsigned 0 to 255 and compares it with 98; with no state yet it
        // answers false instead of throwing.
        return this.deviceState != null && (this.deviceState.modeFlag.byteValue() & 255) == 98;
    }

    @Override
    public int getCapabilityMask() {
        return 268435456;
    }

    // The wiring sequence is kept in the upper nibble
    @Override
    public int getSortingType() {
        return (this.deviceState.reserved0 & 240) >> 4;
    }

    @Override
    public void setSortingType(int wiring) {
        // Keeps the low nibble and replaces the high one. With reserved0 at 19 (0x13) and wiring
        // 2, this stores 3 + 32 = 35, which getSortingType reads back as (35 & 240) >> 4 = 2.
        this.deviceState.reserved0 = (this.deviceState.reserved0 & 15) + (wiring << 4);
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean showCct) {
        // Returns a new empty list on each call, so this type offers no mode tabs of its own.
        return new ArrayList<>();
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> list = new ArrayList<>();
        // Timer action ids are 2 for RGB colour and 5 for function, the same ids
        // Ctrl_RGBCW_Both_0x25 gives those actions.
        list.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
        list.add(new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function)));
        return list;
    }

    @Override
    public ArrayList<ucPopupWiringSetting.ListItemValue> getWiringOptions() {
        ArrayList<ucPopupWiringSetting.ListItemValue> list = new ArrayList<>();
        // The integers are the values stored by setSortingType, so they must match what
        // getSortingType reads back.
        list.add(new ucPopupWiringSetting.ListItemValue(1, "RGB"));
        list.add(new ucPopupWiringSetting.ListItemValue(2, "GRB"));
        list.add(new ucPopupWiringSetting.ListItemValue(3, "BRG"));
        return list;
    }

    @Override
    public boolean isOnline() {
        return isConnected();
    }

    @Override
    public boolean isStateLocked() {
        return false;
    }

    protected void refreshState() {
        throw new AbstractMethodError();
    }
}
