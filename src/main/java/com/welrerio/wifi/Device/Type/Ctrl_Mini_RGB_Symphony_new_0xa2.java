/*
 * Describes the newer Symphony strip controller, device type 0xa2, and keeps its mode settings in
 * the shared device state. The unsigned mode byte selects the mode: setDynamicMode writes 37,
 * setSettledMode writes 97, and 98 marks music. getStatusText turns that byte into a label, also
 * naming 96 and 36, and falls back to the base text otherwise. The dynamic mode's number,
 * brightness and speed sit in the state fields reserved0, reserved1 and red, and the LED count
 * sits in reserved2 and cctLevel. getModes builds five tabs, plus a warm tab when the warm flag is
 * set.
 */
package com.welrerio.wifi.Device.Type;

import util.bytes.codec.ByteEncoder;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.Device.control.DynamicModeControl;
import com.welrerio.wifi.Device.control.ConfigurableDevice;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.FragmentWarm;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.activity.NewSymphony.fragment.CustomModeFragment;
import com.welrerio.wifi.activity.NewSymphony.fragment.FunctionModeFragment;
import com.welrerio.wifi.activity.NewSymphony.fragment.MusicModeFragment;
import com.welrerio.wifi.activity.NewSymphony.fragment.SceneModeFragment;
import com.welrerio.wifi.activity.NewSymphony.fragment.SettledModeFragment;

import java.util.ArrayList;

public class Ctrl_Mini_RGB_Symphony_new_0xa2 extends BaseDeviceInfo implements DynamicModeControl, ConfigurableDevice, WiringCapable, BrightnessControl2 {
    public Ctrl_Mini_RGB_Symphony_new_0xa2(DeviceInfo data) {
        super(data);
        setDeviceType(0xa2);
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
        return App.getInstance().getString(R.string.device_type_name_new_symphony);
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

    public boolean isDynamicMode() {
        // A missing state answers false; otherwise the byte is read unsigned before it is compared
        // with 37, the value setDynamicMode writes.
        return this.deviceState != null && (this.deviceState.modeFlag.byteValue() & 255) == 37;
    }

    public boolean isMusicMode() {
        return this.deviceState != null && (this.deviceState.modeFlag.byteValue() & 255) == 98;
    }

    public boolean isSettledMode() {
        return this.deviceState != null && (this.deviceState.modeFlag.byteValue() & 255) == 97;
    }

    @Override
    public int getCapabilityMask() {
        return 0;
    }

    /**
     * Changes nothing when no state exists yet. Brightness and speed are cast to a byte, so values
     * above 255 keep only their low eight bits.
     */
    public void setDynamicMode(int dynamicMode, int speed, int brightness) {
        if (this.deviceState != null) {
            // The mode flag is written together with its parameters, so isDynamicMode and
            // getStatusText report the dynamic mode from the same state.
            this.deviceState.modeFlag = (byte) 37;
            this.deviceState.reserved0 = dynamicMode;
            this.deviceState.reserved1 = (byte) brightness;
            this.deviceState.red = (byte) speed;
        }
    }

    @Override
    public BaseDeviceInfo.StatusModeType getStatusMode() {
        return BaseDeviceInfo.StatusModeType.StatusModeType_NONE;
    }

    @Override
    public String getStatusText() {
        // Checked in a fixed order against 97, 37, 96, 36 and 98, and each value matches at most
        // one branch. Any other byte, or a missing state, uses the base class text.
        if (this.deviceState != null) {
            if ((this.deviceState.modeFlag.byteValue() & 255) == 97) {
                return App.getInstance().getString(R.string.str_settle);
            }
            if ((this.deviceState.modeFlag.byteValue() & 255) == 37) {
                return App.getInstance().getString(R.string.str_dynamic);
            }
            if ((this.deviceState.modeFlag.byteValue() & 255) == 96) {
                return App.getInstance().getString(R.string.str_custom_mode);
            }
            if ((this.deviceState.modeFlag.byteValue() & 255) == 36) {
                return App.getInstance().getString(R.string.str_scenes_mode);
            }
            if ((this.deviceState.modeFlag.byteValue() & 255) == 98) {
                return App.getInstance().getString(R.string.str_music_mode);
            }
        }
        return super.getStatusText();
    }

    @Override
    public ArrayList<DeviceTab> getModes(boolean showCct) {
        // Tab order is fixed: settled, function, custom, scene and music, then warm only when
        // isWarmEnabled is true, so with no state there are five tabs.
        ArrayList<DeviceTab> result = new ArrayList();
        result.add(new DeviceTab(new SettledModeFragment(), R.string.tab_name_fixed, R.drawable.sel_img_tab_fixed));
        result.add(new DeviceTab(new FunctionModeFragment(), R.string.tab_name_rbm, R.drawable.sel_img_tab_rbm));
        result.add(new DeviceTab(new CustomModeFragment(), R.string.tab_name_customize, R.drawable.sel_img_tab_customize));
        result.add(new DeviceTab(new SceneModeFragment(), R.string.text_Scenes, R.drawable.sel_img_tab_scene));
        result.add(new DeviceTab(new MusicModeFragment(), R.string.tab_name_music, R.drawable.sel_img_tab_music_new));
        if (isWarmEnabled()) {
            result.add(new DeviceTab(new FragmentWarm(), R.string.tab_name_warm, R.drawable.sel_img_tab_warm));
        }
        return result;
    }

    public int getDynamicSpeed() {
        // Reads back what setDynamicMode stored, unsigned: a speed of 200 is held as the byte -56
        // and returned as 200. Callers must have a device state here, since it is read directly.
        return this.deviceState.red.byteValue() & 255;
    }

    public int getDynamicMode() {
        // Only the low eight bits of the stored mode number are returned.
        return this.deviceState.reserved0 & 255;
    }

    public int getDynamicBrightness() {
        return this.deviceState.reserved1.byteValue() & 255;
    }

    @Override
    public int getLedCount() {
        if (this.deviceState == null) {
            return 0;
        }
        // reserved2 is the first byte and cctLevel the second; setLedCount writes them back from
        // indices 0 and 1 of ByteEncoder.toBytes in that same order.
        byte[] array = {this.deviceState.reserved2.byteValue(), this.deviceState.cctLevel.byteValue()};
        return ByteEncoder.toInt(array);
    }

    @Override
    public void setLedCount(int value) {
        if (this.deviceState == null) {
            return;
        }
        byte[] array = ByteEncoder.toBytes(value);
        this.deviceState.cctLevel = array[1];
        this.deviceState.reserved2 = array[0];
    }

    public boolean isWarmEnabled() {
        if (this.deviceState == null) {
            return false;
        }
        // Any non-zero byte counts as enabled, not only the value setWarmEnabled writes.
        if (this.deviceState.warmLevel.byteValue() != (byte) 0) {
            return true;
        }
        return false;
    }

    public void setWarmEnabled(boolean isWarm) {
        if (this.deviceState != null) {
            // Byte.MIN_VALUE is -128, the single high bit. It is non-zero, so isWarmEnabled reads
            // it as enabled, while false stores 0.
            this.deviceState.warmLevel = isWarm ? Byte.MIN_VALUE : (byte) 0;
        }
    }

    @Override
    public boolean isOnline() {
        return isConnected();
    }

    @Override
    public boolean isStateLocked() {
        // Below LED version 4 the state is locked; version 4 and above are unlocked.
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

    public void setSettledMode() {
        if (this.deviceState != null) {
            // Only the mode byte changes; the dynamic parameters in reserved0, reserved1 and red
            // stay as they were.
            this.deviceState.modeFlag = (byte) 97;
        }
    }

    protected void refreshState() {
        throw new AbstractMethodError();
    }
}
