/*
 * Lamp control screen that picks its tabs from the first device's capability interface and keeps a
 * power toggle and a timer entry in the options menu. The power icon tracks powerOn, which changes
 * both on menu presses and through the active device's state listener. That listener is registered
 * in onCreate after the base setup and removed in onDestroy. The timer entry is hidden for device
 * types with the special flag, and updateMenu hides both entries on the cinema tab.
 */
package com.welrerio.wifi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.control.BrightnessCapable;
import com.welrerio.wifi.Device.control.BrightnessControl;

import java.util.ArrayList;

public class ActivityTabForBulb extends ActivityTabBase {

    private MenuItem timerMenuItem;
    private MenuItem switchMenuItem;

    private BaseDeviceInfo device;

    /**
     * Separate from the base list; its size at each addTab call is the tab count used for widths.
     */
    private ArrayList<Fragment> fragments2;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_command_base, menu);

        switchMenuItem = menu.findItem(R.id.menu_command_base_Switch);
        timerMenuItem = menu.findItem(R.id.menu_command_base_Timer);

        // The menu is created after onCreate, so the icon comes from the powerOn value already
        // stored.
        this.setPowerIcon(this.powerOn);

        if (timerMenuItem != null) {
            if (BaseDeviceInfo.hasSpecialFlag(this.getDeviceType())) {
                timerMenuItem.setVisible(false);
            } else {
                timerMenuItem.setVisible(true);
            }
        }

        return true;
    }

    @Override
    protected void updateMenu() {

        if (timerMenuItem != null && switchMenuItem != null) {
            // The cinema tab hides both actions. Any other tab shows the switch, and shows the
            // timer unless the device type carries the special flag.
            if (tabName.equals(this.getString(R.string.tab_name_cinema))) {
                switchMenuItem.setVisible(false);
                timerMenuItem.setVisible(false);
            } else {
                switchMenuItem.setVisible(true);

                if (BaseDeviceInfo.hasSpecialFlag(this.getDeviceType())) {
                    timerMenuItem.setVisible(false);
                } else {
                    timerMenuItem.setVisible(true);
                }
            }
        }
    }

    @Override
    protected void initTabs(Bundle savedInstanceState) {

        fragments2 = new ArrayList<>();

        ArrayList<BaseDeviceInfo> devices = this.getDevices();

        if (devices.size() > 0) {
            // BrightnessCapable is checked first, so a device implementing both gets the dimming
            // tabs. A device with neither, or an empty group, gets no tabs.
            if (devices.get(0) instanceof BrightnessCapable) {
                this.addDimmingTabs();
            } else if (devices.get(0) instanceof BrightnessControl) {
                this.addBulbTabs();
            }
        }
    }

    private void addDimmingTabs() {
        // Both fragments are listed before either addTab, so each tab is sized for two.
        if (!hasOnlyRemoteDevices()) {
            CoolFragment coolFragment = new CoolFragment();
            fragments2.add(coolFragment);

            MicFragment micFragment = new MicFragment();
            fragments2.add(micFragment);

            addTab(fragments2.size(), R.string.tab_name_Dimming, R.drawable.sel_img_tab_cct, coolFragment);
            addTab(fragments2.size(), R.string.tab_name_mic, R.drawable.sel_img_tab_mic, micFragment);
        } else { //如果只有远程设备，那么就直接使用dimmingfragment
            CoolFragment coolFragment = new CoolFragment();
            fragments2.add(coolFragment);

            addTab(fragments2.size(), R.string.tab_name_Dimming, R.drawable.sel_img_tab_cct, coolFragment);

            setTabBarVisible(false);
        }

    }

    private void addBulbTabs() {

        CctTemperatureFragment cctFragment = new CctTemperatureFragment();
        fragments2.add(cctFragment);

        FragmentWarm warmFragment = new FragmentWarm();
        fragments2.add(warmFragment);

        CoolFragment coolFragment = new CoolFragment();
        fragments2.add(coolFragment);

        // All three are listed first, so each of these tabs is sized for three; the mic tab is
        // added only when some device is local.
        addTab(fragments2.size(), R.string.tab_name_cct, R.drawable.sel_img_tab_cct, cctFragment);
        addTab(fragments2.size(), R.string.tab_name_warm, R.drawable.sel_img_tab_ww, warmFragment);
        addTab(fragments2.size(), R.string.tab_name_cool, R.drawable.sel_img_tab_cw, coolFragment);

        if (!hasOnlyRemoteDevices()) {
            MicFragment micFragment = new MicFragment();
            fragments2.add(micFragment);
            addTab(fragments2.size(), R.string.tab_name_mic, R.drawable.sel_img_tab_mic, micFragment);
        }
    }

    /**
     * Stores the value even before the menu exists, so onCreateOptionsMenu can apply it later and
     * the next toggle requests its inverse.
     */
    public void setPowerIcon(boolean powerOn) {
        this.powerOn = powerOn;
        if (switchMenuItem != null) {
            switchMenuItem.setIcon(powerOn ? R.drawable.icon_menu_power_on : R.drawable.icon_menu_power_off);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so initTabs and the base power setup have already run without
        // this field.
        device = getActiveDevice();

        if (device != null) {
            device.setStateListener(new BaseDeviceInfo.StateListener() {
                @Override
                public void onPowerChanged(boolean isPowerOn) {
                    setPowerIcon(isPowerOn);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {

        if (device != null) {
            // Clearing the listener stops the device from calling back into this activity after it
            // is destroyed.
            device.setStateListener(null);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.menu_command_base_Switch) {
            // Requests the inverse of the stored power state.
            this.setPower(!this.powerOn, true);
        } else if (id == R.id.menu_command_base_Timer) {
            this.openTimerList();
        }

        return super.onOptionsItemSelected(item);
    }
}
