/*
 * Models a one-channel RGB plus cool and warm white controller of type 7 whose behaviour follows
 * the wiring type kept in the low nibble of deviceState.reserved0, with a sorting type in the high
 * nibble. Under wiring 7, listed by getIcTypes as "RGB / CCT", colour and white are exclusive:
 * each setter clears the other group, and getStatusMode, getBrightnessLabel and getCapabilityMask
 * branch on the same test. Other wirings, such as 5 ("RGB & CCT"), let both run, and wiring 5
 * picks the DIY colour tab in getModes. Reading or writing the nibbles needs a non-null
 * deviceState.
 */
package com.welrerio.wifi.Device.Type;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.CctTemperatureFragment;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.RGBCWBothDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessControl;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.Device.control.CctControl;
import com.welrerio.wifi.Device.control.RgbControl;
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.RgbDiyFragment;
import com.welrerio.wifi.RgbwFragment;
import com.welrerio.wifi.UserControl.ucPopupWiringSetting.ListItemValue;
import com.welrerio.wifi.DynamicModeFragment;

import java.util.ArrayList;

public class Ctrl_Mini_RGBCW_0x07 extends RGBCWBothDeviceInfo implements BrightnessControl, CctControl, RgbControl, WiringCapable, BrightnessControl2 {
    public Ctrl_Mini_RGBCW_0x07(DeviceInfo deviceInfo) {
        super(deviceInfo);
        setDeviceType(7);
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
        // Timer actions 2, 4 and 5 cover RGB, CCT and function modes whatever the wiring.
        arrayList.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
        arrayList.add(new ListValueItem(4, App.getInstance().getString(R.string.TIMER_Edit_Action_CCT)));
        arrayList.add(new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function)));
        return arrayList;
    }

    @Override
    public int getDefaultWiring() {
        return 7;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_strip;
    }

    @Override
    public String getTypeName() {
        return App.getInstance().getString(R.string.type_rgbcw_ctrl);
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
        // High nibble of reserved0, so a value of 0x37 gives sorting type 3.
        return (this.deviceState.reserved0 & 240) >> 4;
    }

    @Override
    public StatusModeType getStatusMode() {
        if (this.deviceState == null) {
            return StatusModeType.StatusModeType_NONE;
        }
        if (getWiringType() == 7) {
            // Mode flags 0x61 to 0x63 mark a static state; any other flag is reported as dynamic.
            if (this.deviceState.modeFlag.byteValue() != 0x61 && this.deviceState.modeFlag.byteValue() != 0x62 && this.deviceState.modeFlag.byteValue() != 0x63) {
                return StatusModeType.StatusModeType_Dynamic;
            }
            int warmPercent = Math.round(((float) (this.deviceState.warmLevel.byteValue() & 255)) * 100.0f / 255.0f);
            int cctPercent = Math.round(((float) (this.deviceState.cctLevel.byteValue() & 255)) * 100.0f / 255.0f);
            // Levels are rounded to percent first, so a raw level of 1 (0.39%) still counts as no
            // white and the mode reads RGB, while a level of 2 (0.78%) rounds to 1% and reads CCT.
            if (warmPercent > 0 || cctPercent > 0) {
                return StatusModeType.StatusModeType_CCT;
            }
            return StatusModeType.StatusModeType_RGB;
        } else if (this.deviceState.modeFlag.byteValue() != 0x61 && this.deviceState.modeFlag.byteValue() != 0x62 && this.deviceState.modeFlag.byteValue() != 0x63) {
            return StatusModeType.StatusModeType_Dynamic;
        } else {
            // Outside wiring 7, colour and white can run together, so any static flag is reported
            // as RGB.
            return StatusModeType.StatusModeType_RGB;
        }
    }

    @Override
    public void setRgbColor(int i) {
        super.setRgbColor(i);
        if (getWiringType() == 7) {
            // Calls the super setters rather than this class's overrides, because the overridden
            // setWarmLevel would call setRgbColor(0) and wipe the colour just set.
            super.setWarmLevel(0);
            super.setCctLevel(0);
        }
    }

    @Override
    public void setWarmLevel(int warmLevel) {
        super.setWarmLevel(warmLevel);
        if (getWiringType() == 7) {
            // Clears colour through super so the override does not in turn zero the white level
            // just written.
            super.setRgbColor(0);
        }
    }

    @Override
    public void setCctLevel(int cctLevel) {
        super.setCctLevel(cctLevel);
        if (getWiringType() == 7) {
            super.setRgbColor(0);
        }
    }

    @Override
    public void setCctValues(int warmLevel, int cctLevel) {
        // Writes the fields directly, setting both white levels at once without either setter
        // clearing the other; 0x61 is one of the static flags getStatusMode accepts, so under
        // wiring 7 the device then reads as CCT once either level rounds above 0%.
        this.deviceState.modeFlag = (byte) 0x61;
        this.deviceState.warmLevel = (byte) warmLevel;
        this.deviceState.cctLevel = (byte) cctLevel;
        if (getWiringType() == 7) {
            super.setRgbColor(0);
        }
    }

    @Override
    public int getCapabilityMask() {
        // The two masks differ only in bit 0x02000000, which is set for every wiring except 7.
        return getWiringType() == 7 ? 0x3c000000 : 0x3e000000;
    }

    @Override
    public void setSortingType(int i) {
        // Shifts the new sorting type into the high nibble and keeps the wiring nibble: with
        // reserved0 at 0x37, setSortingType(2) gives 0x27.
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
        // Keeps the sorting nibble and adds the wiring type into the low nibble, so i must lie in
        // 0–15; with 0x27 and i = 5 the result is 0x25.
        this.deviceState.reserved0 = (this.deviceState.reserved0 & 240) + i;
    }

    @Override
    public int getWiringType() {
        return this.deviceState.reserved0 & 15;
    }

    @Override
    public ArrayList<ListItemValue> getWiringOptions() {
        ArrayList<ListItemValue> arrayList = new ArrayList<>();
        // Ids 1 to 15 all fit the four-bit wiring nibble; each label is a five-letter ordering of
        // R, G, B, C and W.
        arrayList.add(new ListItemValue(1, "RGBCW"));
        arrayList.add(new ListItemValue(2, "GRBCW"));
        arrayList.add(new ListItemValue(3, "BRGCW"));
        arrayList.add(new ListItemValue(4, "RGBWC"));
        arrayList.add(new ListItemValue(5, "GRBWC"));
        arrayList.add(new ListItemValue(6, "BRGWC"));
        arrayList.add(new ListItemValue(7, "WRGBC"));
        arrayList.add(new ListItemValue(8, "WGRBC"));
        arrayList.add(new ListItemValue(9, "WBRGC"));
        arrayList.add(new ListItemValue(10, "CRGBW"));
        arrayList.add(new ListItemValue(11, "CGRBW"));
        arrayList.add(new ListItemValue(12, "CBRGW"));
        arrayList.add(new ListItemValue(13, "WCRGB"));
        arrayList.add(new ListItemValue(14, "WCGRB"));
        arrayList.add(new ListItemValue(15, "WCBRG"));
        return arrayList;
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean includeExtraTabs) {
        ArrayList<DeviceTab> arrayList = new ArrayList<>();
        if (getWiringType() == 5) {
            // Wiring 5 gets RgbDiyFragment as its colour tab; every other wiring gets
            // RgbwFragment.
            arrayList.add(new DeviceTab(new RgbDiyFragment(), R.string.tab_name_colors, R.drawable.sel_img_tab_color));
        } else {
            arrayList.add(new DeviceTab(new RgbwFragment(), R.string.tab_name_colors, R.drawable.sel_img_tab_color));
        }
        arrayList.add(new DeviceTab(new CctTemperatureFragment(), R.string.tab_name_cct, R.drawable.sel_img_tab_cct));
        arrayList.add(new DeviceTab(new DynamicModeFragment(), R.string.tab_name_dynamic, R.drawable.sel_img_tab_function));
        // Tabs appear in insertion order: colour, CCT, dynamic, then whatever addMicAndMusicTabs
        // appends for includeExtraTabs.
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
        // Offers the two wiring values the class branches on, 5 for combined and 7 for exclusive
        // colour and white.
        arrayList.add(new SymphonyICTypeItem(5, "RGB & CCT", 0, 0, 0, 0, 0));
        arrayList.add(new SymphonyICTypeItem(7, "RGB / CCT", 0, 0, 0, 0, 0));
        return arrayList;
    }

    @Override
    public String getBrightnessLabel() {
        if (this.deviceState == null) {
            return "Offline";
        }
        if (getWiringType() == 7) {
            float colorBrightness = ColorMath.getBrightness(getRgbColor());
            // White brightness is the sum of the rounded warm and cool percents, so warm 128 (50%)
            // plus cool 64 (25%) shows 75%.
            float whitePercent = (float) (Math.round(((float) (this.deviceState.warmLevel.byteValue() & 255)) * 100.0f / 255.0f) + Math.round(((float) (this.deviceState.cctLevel.byteValue() & 255)) * 100.0f / 255.0f));
            if (whitePercent > 0.0f) {
                return App.getInstance().getString(R.string.str_Brightness) + Math.round(whitePercent) + "%";
            }
            // With no white, the label falls back to the colour's brightness from ColorMath,
            // scaled to a percent.
            return App.getInstance().getString(R.string.str_Brightness) + Math.round(colorBrightness * 100.0f) + "%";
        }
        return super.getBrightnessLabel();
    }
}
