/*
 * Turns a numeric device type id into a device model object that wraps a DeviceInfo record, and
 * builds the ordered tab lists (fragment, title string, icon) that a device control screen shows.
 * createDevice holds the one switch that picks the model class, and cloneDevice reuses it before
 * copying per-device state onto the new object. Each tab builder starts a fresh list and adds
 * color, temperature and dynamic tabs according to its flags. Most builders then finish through
 * addMicAndMusicTabs, which appends the mic, music and, on Lollipop or later, camera tabs. Every
 * call creates new fragment instances, so no two lists share a fragment.
 */
package com.welrerio.wifi.Device;

import android.os.Build;

import androidx.fragment.app.Fragment;

import com.ryan.wifi.R;
import com.welrerio.wifi.CctTemperatureFragment;
import com.welrerio.wifi.CoolFragment;
import com.welrerio.wifi.DynamicModeFragment;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.Type.Bulb_CCT_0x52;
import com.welrerio.wifi.Device.Type.Bulb_Dim_0x21;
import com.welrerio.wifi.Device.Type.Bulb_RGBCW_R120_0x35;
import com.welrerio.wifi.Device.Type.Bulb_RGBW_0x44;
import com.welrerio.wifi.Device.Type.Ctrl_CCT_0x62;
import com.welrerio.wifi.Device.Type.Ctrl_Ceiling_light_0xe1;
import com.welrerio.wifi.Device.Type.Ctrl_Ceiling_light_Assist_0xe2;
import com.welrerio.wifi.Device.Type.Ctrl_Ceiling_light_CCT_0x09;
import com.welrerio.wifi.Device.Type.Ctrl_Dim_0x41;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGBCW_0x07;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGBW_0x06;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_0x33;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Mic_0x08;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_0xa1;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_new_0xa2;
import com.welrerio.wifi.Device.Type.Ctrl_RGBCW_Both_0x25;
import com.welrerio.wifi.Device.Type.Ctrl_RGBW_UFO_0x04;
import com.welrerio.wifi.Device.Type.Digital_Light_0xd1;
import com.welrerio.wifi.Device.Type.Downlight_RGBW_0X54;
import com.welrerio.wifi.Device.Type.Socket_1c_0x97;
import com.welrerio.wifi.Device.Type.Switch_1C_0x93;
import com.welrerio.wifi.Device.Type.Switch_1c_0x0b;
import com.welrerio.wifi.Device.Type.Switch_1c_Watt_0x94;
import com.welrerio.wifi.Device.Type.Switch_2c_0x95;
import com.welrerio.wifi.Device.Type.Switch_4c_0x96;
import com.welrerio.wifi.FragmentMusic2;
import com.welrerio.wifi.FragmentWarm;
import com.welrerio.wifi.MicFragment;
import com.welrerio.wifi.FragmentDoubleMic;
import com.welrerio.wifi.RgbDiyFragment;
import com.welrerio.wifi.RgbwFragment;
import com.welrerio.wifi.SymphonyFragment;
import com.welrerio.wifi.TemperatureFragment;
import com.welrerio.wifi.activity.NewCamera.CameraLoaderFragment;

import java.util.ArrayList;

public class DeviceFactory {

    // creates the device model for a type id; unknown ids give TypeNone
    public static BaseDeviceInfo createDevice(int devTypeId, DeviceInfo d) {
        // With no record supplied, a blank DeviceInfo is made and stamped with the requested id so
        // the model's stored type matches the class chosen below; a supplied record is not
        // re-stamped, and the switch still goes by devTypeId even if the record's own type
        // differs.
        if(d == null){
            d = new DeviceInfo();
            d.setDeviceType(devTypeId);
        }
        // Case labels are the hex type ids; for example createDevice(0x44, null) returns a
        // Bulb_RGBW_0x44 around a new record of type 0x44. Supporting a new device type needs a
        // case here, or it falls to default.
        switch (devTypeId) {
            case 0x04:
                return new Ctrl_RGBW_UFO_0x04(d);

            case 0x06:
                return new Ctrl_Mini_RGBW_0x06(d);
            case 0x07:
                return new Ctrl_Mini_RGBCW_0x07(d);
            case 0x08:
                return new Ctrl_Mini_RGB_Mic_0x08(d);
            case 0x09:
                return new Ctrl_Ceiling_light_CCT_0x09(d);

            case 0x0B:
                return new Switch_1c_0x0b(d);

            case 0x21:
                return new Bulb_Dim_0x21(d);



            case 0x25:
                return new Ctrl_RGBCW_Both_0x25(d);




            case 0x33:
                return new Ctrl_Mini_RGB_0x33(d);

            case 0x35:
                return new Bulb_RGBCW_R120_0x35(d);


            case 0x41:
                return new Ctrl_Dim_0x41(d);

            case 0x44:
                return new Bulb_RGBW_0x44(d);

            case 0x52:
                return new Bulb_CCT_0x52(d);


            case 0x54:
                return new Downlight_RGBW_0X54(d);

            case 0x62:
                return new Ctrl_CCT_0x62(d);

            case 0x93:
                return new Switch_1C_0x93(d);
            case 0x94:
                return new Switch_1c_Watt_0x94(d);
            case 0x95:
                return new Switch_2c_0x95(d);
            case 0x96:
                return new Switch_4c_0x96(d);
            case 0x97:
                return new Socket_1c_0x97(d);

            case 0xa1:
                return new Ctrl_Mini_RGB_Symphony_0xa1(d);
            case 0xa2:
                return new Ctrl_Mini_RGB_Symphony_new_0xa2(d);

            case 0xd1:
                return new Digital_Light_0xd1(d);



            case 0xe1:
                return new Ctrl_Ceiling_light_0xe1(d);
            case 0xe2:
                return new Ctrl_Ceiling_light_Assist_0xe2(d);

            // Any id without a case, such as 0x05, gets a TypeNone model, so this method never
            // returns null and callers need no null check.
            default:
                return new TypeNone(d);
        }
    }

    // creates a new device of the same type and copies the state over
    public static BaseDeviceInfo cloneDevice(BaseDeviceInfo baseDeviceInfo){

        // Builds the copy through the same switch, using the source's type id and record, so the
        // clone gets the class that id maps to here.
        BaseDeviceInfo r = DeviceFactory.createDevice(baseDeviceInfo.getDeviceType(), baseDeviceInfo.getDeviceInfo());
        // Per-device fields are then copied one by one; a field added to the model later is not
        // carried over unless a line is added here.
        r.setMacAddress(baseDeviceInfo.getMacAddress());
        r.setLocalStatus(baseDeviceInfo.getLocalStatus());
        r.setRemoteStatus(baseDeviceInfo.getRemoteStatus());
        r.setCustomName(baseDeviceInfo.getCustomName());
        r.setIpAddress(baseDeviceInfo.getIpAddress());
        // setModuleType takes the numeric id, so the module object is unwrapped through moduleId;
        // a source whose getModuleType() returns null makes this line throw NullPointerException.
        r.setModuleType(baseDeviceInfo.getModuleType().moduleId);
        r.setLedVersion(baseDeviceInfo.getLedVersion());
        return r;
    }

    /**
     * Fixed three tabs in the order CCT, warm, cool, with no mic, music or camera tabs appended.
     */
    public static ArrayList<DeviceTab> createCctTabs(){
        ArrayList<DeviceTab> tablist = new ArrayList<DeviceTab>();
        tablist.add(new DeviceTab(new CctTemperatureFragment(),R.string.tab_name_cct, R.drawable.sel_img_tab_cct));
        tablist.add(new DeviceTab(new FragmentWarm(),R.string.tab_name_warm, R.drawable.sel_img_tab_ww));
        tablist.add(new DeviceTab(new CoolFragment(),R.string.tab_name_cool,R.drawable.sel_img_tab_c));

        return tablist;
    }

    /**
     * Order is colors (full RgbwFragment picker), CCT, dynamic, then the shared tail; on API 21 or
     * later that gives six tabs, below it five.
     */
    public static ArrayList<DeviceTab> createColorTabs(boolean supportDIYPattern){
        ArrayList<DeviceTab> tablist = new ArrayList<DeviceTab>();

        tablist.add(new DeviceTab(new RgbwFragment(),R.string.tab_name_colors, R.drawable.sel_img_tab_color));
        tablist.add(new DeviceTab(new CctTemperatureFragment(),R.string.tab_name_cct, R.drawable.sel_img_tab_cct));
        tablist.add(new DeviceTab(new DynamicModeFragment(),R.string.tab_name_dynamic,R.drawable.sel_img_tab_function));

        addMicAndMusicTabs(tablist, supportDIYPattern);

        return tablist;
    }

    /**
     * supportWarm decides whether the CCT tab exists; for example supportWarm false on API 21 or
     * later yields colors, dynamic, mic, music and cinema, five tabs in all.
     */
    public static ArrayList<DeviceTab> createColorCctTabs(boolean supportDIYPattern,boolean supportWarm){
        ArrayList<DeviceTab> tablist = new ArrayList<DeviceTab>();
        tablist.add(new DeviceTab(new RgbDiyFragment(), R.string.tab_name_colors, R.drawable.sel_img_tab_color));
        if(supportWarm){
            tablist.add(new DeviceTab(new TemperatureFragment(), R.string.tab_name_cct, R.drawable.sel_img_tab_cct));
        }
        tablist.add(new DeviceTab(new DynamicModeFragment(),R.string.tab_name_dynamic,R.drawable.sel_img_tab_function));

        addMicAndMusicTabs(tablist, supportDIYPattern);

        return tablist;
    }

    /**
     * Appends in place to the caller's list, so these tabs always come after whatever the caller
     * already added; the mic tab here is the single MicFragment.
     */
    public static void addMicAndMusicTabs(ArrayList<DeviceTab> tablist,boolean supportDIYPattern){
        Fragment tuneFragment = new MicFragment();
        tablist.add(new DeviceTab(tuneFragment,R.string.tab_name_mic, R.drawable.sel_img_tab_mic));
        tablist.add(new DeviceTab(new FragmentMusic2(),R.string.tab_name_music,R.drawable.sel_img_tab_music));
        // The camera tab exists only from API level 21, so tab count and positions differ by OS
        // version, and code that finds a tab by index must allow for that.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            tablist.add(new DeviceTab(new CameraLoaderFragment(),R.string.tab_name_cinema, R.drawable.sel_img_tab_cinema));
        }
    }

    /**
     * A one-tab list holding only the cool control.
     */
    public static ArrayList<DeviceTab> createCoolTabs(){
        ArrayList<DeviceTab> tablist = new ArrayList<DeviceTab>();
        tablist.add(new DeviceTab(new CoolFragment(),R.string.tab_name_cool,R.drawable.sel_img_tab_c));
        return tablist;
    }

    /**
     * Same layout as createColorCctTabs with supportWarm true, except the CCT tab uses
     * CctTemperatureFragment rather than TemperatureFragment.
     */
    public static ArrayList<DeviceTab> createColorCctDynamicTabs(boolean supportDIYPattern){
        ArrayList<DeviceTab> tablist = new ArrayList<DeviceTab>();
        tablist.add(new DeviceTab(new RgbDiyFragment(), R.string.tab_name_colors, R.drawable.sel_img_tab_color));
        tablist.add(new DeviceTab(new CctTemperatureFragment(), R.string.tab_name_cct, R.drawable.sel_img_tab_cct));
        tablist.add(new DeviceTab(new DynamicModeFragment(),R.string.tab_name_dynamic,R.drawable.sel_img_tab_function));

        addMicAndMusicTabs(tablist, supportDIYPattern);

        return tablist;
    }

    /**
     * Builds its own tail instead of calling addMicAndMusicTabs, so its mic tab is
     * FragmentDoubleMic; the music and Lollipop-gated cinema tabs follow in the same order as the
     * shared helper.
     */
    public static ArrayList<DeviceTab> createFullTabs(boolean supportDoubleMic, boolean showWarm) {

        ArrayList<DeviceTab> tablist = new ArrayList<DeviceTab>();

        Fragment colorFragment = new RgbDiyFragment();
        tablist.add(new DeviceTab(colorFragment,R.string.tab_name_colors, R.drawable.sel_img_tab_color));

        if(showWarm){
            tablist.add(new DeviceTab(new TemperatureFragment(),R.string.tab_name_cct, R.drawable.sel_img_tab_cct));
        }

        Fragment dynamicFragment = new DynamicModeFragment();
        tablist.add(new DeviceTab(dynamicFragment,R.string.tab_name_dynamic,R.drawable.sel_img_tab_function));

        Fragment tuneFragment = new FragmentDoubleMic();
        tablist.add(new DeviceTab(tuneFragment,R.string.tab_name_mic,R.drawable.sel_img_tab_mic));
        tablist.add(new DeviceTab(new FragmentMusic2(),R.string.tab_name_music,R.drawable.sel_img_tab_music));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Fragment videoFragment = new CameraLoaderFragment();
            tablist.add(new DeviceTab(videoFragment,R.string.tab_name_cinema,R.drawable.sel_img_tab_cinema));
        }

        return tablist;
    }

    /**
     * Same shape as createFullTabs with showWarm gating the CCT tab, but the dynamic tab is a
     * SymphonyFragment and the tail comes from addMicAndMusicTabs with the single MicFragment.
     */
    public static ArrayList<DeviceTab> createEffectTabs(boolean supportDoubleMic, boolean showWarm){

        ArrayList<DeviceTab> tablist = new ArrayList<DeviceTab>();

        Fragment colorFragment = new RgbDiyFragment();
        tablist.add(new DeviceTab(colorFragment,R.string.tab_name_colors, R.drawable.sel_img_tab_color));

        if(showWarm){
            tablist.add(new DeviceTab(new TemperatureFragment(),R.string.tab_name_cct, R.drawable.sel_img_tab_cct));
        }

        Fragment dynamicFragment = new SymphonyFragment();
        tablist.add(new DeviceTab(dynamicFragment,R.string.tab_name_dynamic,R.drawable.sel_img_tab_function));

        addMicAndMusicTabs(tablist, supportDoubleMic);

        return tablist;
    }

    /**
     * showFullColor true gives one RgbwFragment color tab; false gives an RgbDiyFragment color tab
     * plus a warm tab, so on API 21 or later the list holds five or six tabs respectively.
     */
    public static ArrayList<DeviceTab> createColorWarmTabs(boolean supportDoubleMic, boolean showFullColor){
        ArrayList<DeviceTab> tablist = new ArrayList<DeviceTab>();

        if(showFullColor){
            tablist.add(new DeviceTab(new RgbwFragment(),R.string.tab_name_colors, R.drawable.sel_img_tab_color));
        }else{
            tablist.add(new DeviceTab(new RgbDiyFragment(), R.string.tab_name_colors, R.drawable.sel_img_tab_color));
            tablist.add(new DeviceTab(new FragmentWarm(), R.string.tab_name_warm, R.drawable.sel_img_tab_warm));
        }

        tablist.add(new DeviceTab(new DynamicModeFragment(),R.string.tab_name_dynamic,R.drawable.sel_img_tab_function));

        addMicAndMusicTabs(tablist, supportDoubleMic);

        return tablist;
    }

}
