/*
 * Models a one-channel RGB plus warm white controller of type 6, with the wiring type in the low
 * nibble and a sorting type in the high nibble of deviceState.reserved0. Under wiring 6, listed by
 * getIcTypes as "RGB / W", colour and white exclude each other: setting one clears the other, and
 * the status, brightness label and capability mask follow the same test. Wiring 4 ("RGB & W")
 * changes which timer actions and tabs are offered.
 */
package com.welrerio.wifi.Device.Type;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.RGBWBothDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.Device.control.CctControl;
import com.welrerio.wifi.Device.control.RgbControl;
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.FragmentWarm;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.RgbDiyFragment;
import com.welrerio.wifi.RgbwFragment;
import com.welrerio.wifi.UserControl.ucPopupWiringSetting.ListItemValue;
import com.welrerio.wifi.DynamicModeFragment;

import java.util.ArrayList;

public class Ctrl_Mini_RGBW_0x06 extends RGBWBothDeviceInfo implements CctControl, RgbControl, WiringCapable, BrightnessControl2 {
    public Ctrl_Mini_RGBW_0x06(DeviceInfo deviceInfo) {
        super(deviceInfo);
        setDeviceType(6);
    }

    @Override
    public int getMaxChannels() {
        return 1;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> arrayList = new ArrayList<ListValueItem>();
        // Wiring 4 gets one combined RGBW action (8); every other wiring gets separate RGB (2) and
        // warm (3) actions, and function (5) is offered in both cases.
        if (getWiringType() == 4) {
            arrayList.add(new ListValueItem(8, App.getInstance().getString(R.string.TIMER_Edit_Action_RGBW)));
            arrayList.add(new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function)));
        } else {
            arrayList.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
            arrayList.add(new ListValueItem(3, App.getInstance().getString(R.string.TIMER_Edit_Action_Warm)));
            arrayList.add(new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function)));
        }
        return arrayList;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_strip;
    }

    @Override
    public int getDefaultWiring() {
        return 6;
    }

    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.type_rgbw_ctrl);
    }

    @Override
    public String getDisplayName() {
        return App.getInstance().getString(R.string.default_device_name_Controller);
    }

    @Override
    public Class<?> getControllerClass() {
        return ActivityTabForRGB.class;
    }

    @Override
    public int getSortingType() {
        // High nibble of reserved0, so 0x46 gives sorting type 4.
        return (this.deviceState.reserved0 & 240) >> 4;
    }

    @Override
    public StatusModeType getStatusMode() {
        if (this.deviceState == null) {
            return StatusModeType.StatusModeType_NONE;
        }
        if (getWiringType() == 6) {
            if (this.deviceState.modeFlag.byteValue() != 0x61 && this.deviceState.modeFlag.byteValue() != 0x62 && this.deviceState.modeFlag.byteValue() != 0x63) {
                return StatusModeType.StatusModeType_Dynamic;
            }
            int warmPercent = Math.round(((float) (this.deviceState.warmLevel.byteValue() & 255)) * 100.0f / 255.0f);
            int cctPercent = Math.round(((float) (this.deviceState.cctLevel.byteValue() & 255)) * 100.0f / 255.0f);
            // The warm or the cool level above 0% after rounding makes the status Warm; a raw
            // level of 1 rounds to 0% and leaves it as RGB.
            if (warmPercent > 0 || cctPercent > 0) {
                return StatusModeType.StatusModeType_Warm;
            }
            return StatusModeType.StatusModeType_RGB;
        } else if (this.deviceState.modeFlag.byteValue() != 0x61 && this.deviceState.modeFlag.byteValue() != 0x62 && this.deviceState.modeFlag.byteValue() != 0x63) {
            return StatusModeType.StatusModeType_Dynamic;
        } else {
            // Outside wiring 6, colour and white coexist, so any static flag from 0x61 to 0x63 is
            // reported as both.
            return StatusModeType.StatusModeType_RGB_W_Both;
        }
    }

    @Override
    public void setRgbColor(int i) {
        super.setRgbColor(i);
        if (getWiringType() == 6) {
            // Uses the super setter so the overridden setWarmLevel does not clear the colour just
            // written.
            super.setWarmLevel(0);
        }
    }

    @Override
    public void setWarmLevel(int warmLevel) {
        super.setWarmLevel(warmLevel);
        if (getWiringType() == 6) {
            // Clears colour through super so the override does not zero the warm level in turn.
            super.setRgbColor(0);
        }
    }

    @Override
    public void setCctLevel(int cctLevel) {
        super.setCctLevel(cctLevel);
        if (getWiringType() == 6) {
            // In wiring 6 a new cool level zeroes the warm level, not the colour.
            super.setWarmLevel(0);
        }
    }

    @Override
    public int getCapabilityMask() {
        // The masks differ only in bit 0x01000000, which is set for every wiring except 6.
        return getWiringType() == 6 ? 0x18000000 : 0x19000000;
    }

    @Override
    public void setSortingType(int i) {
        // Replaces the high nibble and keeps the wiring nibble, so reserved0 0x46 with
        // setSortingType(2) becomes 0x26.
        this.deviceState.reserved0 = (i << 4) + (this.deviceState.reserved0 & 15);
    }

    @Override
    public boolean isRemoteMode() {
        return true;
    }

    @Override
    public boolean isExtended() {
        return true;
    }

    @Override
    public void setWiringType(int i) {
        // Keeps the sorting nibble and adds i into the low nibble, so i must lie in 0–15; 0x26
        // with i = 4 becomes 0x24.
        this.deviceState.reserved0 = (this.deviceState.reserved0 & 240) + i;
    }

    @Override
    public int getWiringType() {
        return this.deviceState.reserved0 & 15;
    }

    @Override
    public ArrayList<ListItemValue> getWiringOptions() {
        ArrayList<ListItemValue> arrayList = new ArrayList<>();
        // The picker offers ids 1 to 3, whose labels differ only in the order of R, G and B.
        arrayList.add(new ListItemValue(1, "RGBW"));
        arrayList.add(new ListItemValue(2, "GRBW"));
        arrayList.add(new ListItemValue(3, "BRGW"));
        return arrayList;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean includeExtraTabs) {
        ArrayList<DeviceTab> arrayList = new ArrayList<>();
        // Wiring 4 gets the DIY colour tab plus a separate warm tab; other wirings get only
        // RgbwFragment for colour. The dynamic tab and any mic and music tabs follow.
        if (getWiringType() == 4) {
            arrayList.add(new DeviceTab(new RgbDiyFragment(), R.string.tab_name_colors, R.drawable.sel_img_tab_color));
            arrayList.add(new DeviceTab(new FragmentWarm(), R.string.tab_name_warm, R.drawable.sel_img_tab_cct));
        } else {
            arrayList.add(new DeviceTab(new RgbwFragment(), R.string.tab_name_colors, R.drawable.sel_img_tab_color));
        }
        arrayList.add(new DeviceTab(new DynamicModeFragment(), R.string.tab_name_dynamic, R.drawable.sel_img_tab_function));
        DeviceFactory.addMicAndMusicTabs(arrayList, includeExtraTabs);
        return arrayList;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isStateLocked() {
        return false;
    }

    @Override
    public ArrayList<SymphonyICTypeItem> getIcTypes() {
        ArrayList<SymphonyICTypeItem> arrayList = new ArrayList<>();
        arrayList.add(new SymphonyICTypeItem(4, "RGB & W", 0, 0, 0, 0, 0));
        arrayList.add(new SymphonyICTypeItem(6, "RGB / W", 0, 0, 0, 0, 0));
        return arrayList;
    }

    @Override
    public String getBrightnessLabel() {
        if (this.deviceState == null) {
            return "Offline";
        }
        if (getWiringType() == 6) {
            float colorBrightness = ColorMath.getBrightness(getRgbColor());
            // Only the warm level counts here: 128 gives 0.502, shown as 50%, and the cool level
            // is not used.
            float warmLevel = ((float) getWarmLevel()) / 255.0f;
            if (warmLevel > 0.0f) {
                return App.getInstance().getString(R.string.str_Brightness) + Math.round(warmLevel * 100.0f) + "%";
            }
            // With warm off, the label shows the colour's ColorMath brightness as a percent.
            return App.getInstance().getString(R.string.str_Brightness) + Math.round(colorBrightness * 100.0f) + "%";
        }
        return super.getBrightnessLabel();
    }
}
