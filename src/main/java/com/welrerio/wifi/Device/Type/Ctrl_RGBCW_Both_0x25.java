/*
 * Describes the RGBCW strip controller, device type 0x25, whose wiring type (listed values 1 to 7)
 * picks its capability flags, status text, tabs, timer actions and how colour-temperature levels
 * are stored. From LED version 2 upward, with state present, the wiring type lives in
 * deviceState.reserved0; otherwise the base class keeps it. On most wirings setCctValues and
 * setCctLevel store warm and cold levels directly, but on wirings 3 and 4 they convert them to an
 * RGB colour. Both then set power to match unless the state is locked, which holds below LED
 * version 7. getIcTypes lists the seven wiring choices.
 */
package com.welrerio.wifi.Device.Type;

import android.graphics.Color;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.RGBCWBothDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessControl;
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.Device.control.CctControl;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.SymphonyICTypeItem;

import java.util.ArrayList;

public class Ctrl_RGBCW_Both_0x25 extends RGBCWBothDeviceInfo implements BrightnessControl, CctControl, WiringCapable, BrightnessControl2 {
    public Ctrl_RGBCW_Both_0x25(DeviceInfo data) {
        super(data);
        setDeviceType(0x25);
    }

    @Override
    public boolean isRemoteMode() {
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
        return App.getInstance().getString(R.string.select_device_rgbcw);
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
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean supportsWiringType() {
        return true;
    }

    @Override
    public boolean isOnline() {
        return isConnected();
    }

    @Override
    public boolean isStateLocked() {
        if (getLedVersion() < 7) {
            return true;
        }
        return false;
    }

    @Override
    public int getCapabilityMask() {
        // Each wiring type maps to a fixed flag set, and unknown values get no flags. These
        // numbers must stay consistent with getIcTypes.
        switch (getWiringType()) {
            // Wiring 1 shares the zero result of the default branch, so it advertises no flags.
            case 1:
                return 0;
            case 2:
                return 536870912;
            case 3:
                // Wiring 3, RGB only, returns the same mask as the single-channel RGB types in
                // this package.
                return 268435456;
            case 4:
                return 419430400;
            case 5:
                return 1040187392;
            case 6:
                return 402653184;
            case 7:
                return 1006632960;
            default:
                return 0;
        }
    }

    @Override
    public String getStatusText() {
        // Without state, the text is the fixed English word Offline rather than a string resource.
        if (this.deviceState == null) {
            return "Offline";
        }
        switch (getWiringType()) {
            case 1:
                // Wiring 1 shows the larger of the two levels: warm 200 and cold 100 give
                // round(200 * 100 / 255) = round(78.4) = 78%.
                if ((this.deviceState.warmLevel.byteValue() & 255) > (this.deviceState.cctLevel.byteValue() & 255)) {
                    return App.getInstance().getString(R.string.str_Brightness) + String.valueOf(Math.round(((this.deviceState.warmLevel.byteValue() & 255) * 100.0f) / 255.0f)) + "%";
                }
                return App.getInstance().getString(R.string.str_Brightness) + String.valueOf(Math.round(((this.deviceState.cctLevel.byteValue() & 255) * 100.0f) / 255.0f)) + "%";
            case 2:
                // Wiring 2 adds warm and cold before scaling: 100 and 100 give round(20000 / 255)
                // = 78%.
                return App.getInstance().getString(R.string.str_Brightness) + String.valueOf(Math.round(((float) (((this.deviceState.warmLevel.byteValue() & 255) + (this.deviceState.cctLevel.byteValue() & 255)) * 100)) / 255.0f)) + "%";
            case 3:
                // Wiring 3 shows only the RGB brightness from ColorMath, scaled by 100 and
                // rounded.
                return App.getInstance().getString(R.string.str_Brightness) + String.valueOf(Math.round(ColorMath.getBrightness(getRgbColor()) * 100.0f)) + "%";
            case 4:
                return "RGB: " + String.valueOf(Math.round(100.0f * ColorMath.getBrightness(getRgbColor()))) + "%, W: " + String.valueOf(Math.round(((float) ((this.deviceState.warmLevel.byteValue() & 255) * 100)) / 255.0f)) + "%";
            case 5:
                return "RGB: " + String.valueOf(Math.round(ColorMath.getBrightness(getRgbColor()) * 100.0f)) + "%, CCT: " + String.valueOf(Math.round(((float) (((this.deviceState.warmLevel.byteValue() & 255) + (this.deviceState.cctLevel.byteValue() & 255)) * 100)) / 255.0f) + "%");
            default:
                // Wiring 6, wiring 7 and any unlisted value show RGB, warm and cold as three
                // separate percentages.
                return "RGB: " + String.valueOf(Math.round(ColorMath.getBrightness(getRgbColor()) * 100.0f)) + "%, W: " + String.valueOf(Math.round(((float) ((this.deviceState.warmLevel.byteValue() & 255) * 100)) / 255.0f)) + "%, C: " + String.valueOf(Math.round(((float) ((this.deviceState.cctLevel.byteValue() & 255) * 100)) / 255.0f)) + "%";
        }
    }

    // Newer firmware keeps the wiring type in the device state
    @Override
    public int getWiringType() {
        // Version 1 or lower, or a missing state, defers to the base class. setWiringType uses the
        // same test, so a value written one way is read back the same way.
        if (getLedVersion() <= 1 || this.deviceState == null) {
            return super.getWiringType();
        }
        return this.deviceState.reserved0;
    }

    @Override
    public void setWiringType(int wiring) {
        if (getLedVersion() <= 1 || this.deviceState == null) {
            super.setWiringType(wiring);
            return;
        }
        this.deviceState.reserved0 = wiring;
    }

    @Override
    public void setCctValues(int warmLevel, int cctLevel) {
        if (this.deviceState != null) {
            // The mode byte is set to 97 before the levels are stored, even on wirings 3 and 4,
            // where the levels become a colour.
            this.deviceState.modeFlag = (byte) 97;
            switch (getWiringType()) {
                case 1:
                case 2:
                default:
                    // Levels are cast to byte, so values above 255 keep only their low eight bits.
                    this.deviceState.warmLevel = (byte) warmLevel;
                    this.deviceState.cctLevel = (byte) cctLevel;
                    break;
                case 3:
                case 4:
                    // On RGB-only wiring the cold share maps linearly from 2000 K to 9000 K. For
                    // example, warm 100 and cct 100 gives 0.5, which maps to 5500 K. If both are 0
                    // the ratio is NaN.
                    setRgbColor(ColorMath.kelvinToColor((int) ColorMath.mapRange(0.0f, 1.0f, 2000.0f, 9000.0f, (1.0f * ((float) cctLevel)) / ((float) warmLevel + (float) cctLevel))));
                    break;
            }
            // Power follows the levels only when unlocked: any level above 0 turns it on, and both
            // at 0 turn it off.
            if (!isStateLocked()) {
                setPowerOn(warmLevel > 0 || cctLevel > 0);
            }
        }
    }

    @Override
    public void setCctLevel(int level) {
        if (this.deviceState != null) {
            this.deviceState.modeFlag = (byte) 97;
            // Warm is cleared on every wiring, so only the cold level or the grey colour carries
            // the value.
            this.deviceState.warmLevel = (byte) 0;
            switch (getWiringType()) {
                case 3:
                case 4:
                    // RGB wirings show the level as an even grey: level 128 becomes rgb(128, 128,
                    // 128).
                    setRgbColor(Color.rgb(level, level, level));
                    break;
                default:
                    this.deviceState.cctLevel = (byte) level;
                    break;
            }
            if (!isStateLocked()) {
                // When unlocked, level 0 turns power off and any higher level turns it on.
                setPowerOn(level > 0);
            }
        }
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean isOwn) {
        ArrayList<DeviceTab> result;
        switch (getWiringType()) {
            case 1:
                return DeviceFactory.createCoolTabs();
            case 2:
                return DeviceFactory.createCctTabs();
            case 3:
                return DeviceFactory.createColorCctTabs(isOwn, false);
            case 4:
                return DeviceFactory.createColorWarmTabs(isOwn, false);
            case 5:
                // Wiring 5 and every unlisted value, including 6 and 7, get the same colour,
                // temperature and dynamic tabs.
                result = DeviceFactory.createColorCctDynamicTabs(isOwn);
                break;
            default:
                result = DeviceFactory.createColorCctDynamicTabs(isOwn);
                break;
        }
        return result;
    }

    @Override
    public ArrayList<ListValueItem> getValueItems() {
        ArrayList<ListValueItem> list = new ArrayList<>();
        // The item chosen in the switch is appended after any items added inside it, so the
        // function action (id 5) comes last wherever it appears.
        ListValueItem item = null;
        switch (getWiringType()) {
            case 1:
                // Dimmer wiring offers only the brightness action, id 7.
                item = new ListValueItem(7, App.getInstance().getString(R.string.TIMER_Edit_Action_brightness));
                break;
            case 2:
                // Warm and cold wiring offers only the CCT action, id 4.
                item = new ListValueItem(4, App.getInstance().getString(R.string.TIMER_Edit_Action_CCT));
                break;
            case 3:
                list.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
                item = new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function));
                break;
            case 4:
                // RGB plus warm wiring adds a warm action, id 3, between RGB and function.
                list.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
                list.add(new ListValueItem(3, App.getInstance().getString(R.string.TIMER_Edit_Action_Warm)));
                item = new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function));
                break;
            case 5:
                list.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
                list.add(new ListValueItem(4, App.getInstance().getString(R.string.TIMER_Edit_Action_CCT)));
                item = new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function));
                break;
            default:
                list.add(new ListValueItem(2, App.getInstance().getString(R.string.TIMER_Edit_Action_RGB)));
                list.add(new ListValueItem(4, App.getInstance().getString(R.string.TIMER_Edit_Action_CCT)));
                item = new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function));
                break;
        }
        if (item != null) {
            list.add(item);
        }
        return list;
    }

    @Override
    public ArrayList<SymphonyICTypeItem> getIcTypes() {
        ArrayList<SymphonyICTypeItem> list = new ArrayList<>();
        // List order differs from the ids, so a position in this list is not a wiring value.
        // getCapabilityMask has a case for all seven ids; in getStatusText and getModes, ids 1 to
        // 5 have their own cases, while 6 and 7 fall to the default branches.
        list.add(new SymphonyICTypeItem(5, "RGB & CCT", 0, 0, 0, 0, 0));
        list.add(new SymphonyICTypeItem(7, "RGB / CCT", 0, 0, 0, 0, 0));
        list.add(new SymphonyICTypeItem(4, "RGB & W", 0, 0, 0, 0, 0));
        list.add(new SymphonyICTypeItem(6, "RGB / W", 0, 0, 0, 0, 0));
        list.add(new SymphonyICTypeItem(3, "RGB", 0, 0, 0, 0, 0));
        list.add(new SymphonyICTypeItem(2, "CCT", 0, 0, 0, 0, 0));
        list.add(new SymphonyICTypeItem(1, "DIM", 0, 0, 0, 0, 0));
        return list;
    }
}
