/*
 * Builds the tabbed control screen for colour devices, choosing its tabs from the device type and
 * keeping the power and timer menu items in step with the selected tab and the device's power
 * state. initTabs compares the type against fixed values and hands off to one of several loaders.
 * Each loader asks DeviceFactory for a tab list and adds every entry; unmatched types fall back to
 * the first device's own modes. onCreate registers onPowerStateChanged on the active device and
 * onDestroy removes it again. The menu items exist only after onCreateOptionsMenu, so the code
 * that touches them checks them for null first.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.ColorCapable;

import java.util.ArrayList;

public class ActivityTabForRGB extends ActivityTabBase {

    /**
     * Both menu items stay null until onCreateOptionsMenu runs, and updateMenu does nothing while
     * either is null.
     */
    private MenuItem switchMenuItem;
    private MenuItem timerMenuItem;
    /**
     * Device whose state listener is registered in onCreate and cleared in onDestroy.
     */
    private BaseDeviceInfo deviceInfo;
    private ArrayList<Fragment> fragments4;

    /**
     * Every loader passes the whole list size, not the tab's index, as the first addTab argument,
     * and passes !hasOnlyRemoteDevices() as the flag that loadDevices calls hasLocal.
     */
    private void loadActiveDevices() {
        final ArrayList<DeviceTab> items = DeviceFactory.createColorCctDynamicTabs(!hasOnlyRemoteDevices());
        for (DeviceTab item : items) {
            addTab(items.size(), item.getTitle(), item.getIcon(), item.getFragment());
        }
    }

    private void loadInactiveDevices() {
        final ArrayList<DeviceTab> items = DeviceFactory.createColorTabs(!hasOnlyRemoteDevices());
        for (DeviceTab item : items) {
            addTab(items.size(), item.getTitle(), item.getIcon(), item.getFragment());
        }
    }

    private void loadAllDevices() {
        final ArrayList<DeviceTab> items = DeviceFactory.createCctTabs();
        for (DeviceTab item : items) {
            addTab(items.size(), item.getTitle(), item.getIcon(), item.getFragment());
        }
    }

    private void loadDevicesWithoutFlag() {
        final ArrayList<DeviceTab> items = DeviceFactory.createColorCctTabs(!hasOnlyRemoteDevices(), false);
        for (DeviceTab item : items) {
            addTab(items.size(), item.getTitle(), item.getIcon(), item.getFragment());
        }
    }

    private void loadDevicesWithRgbFlag() {
        final ArrayList<DeviceTab> items = DeviceFactory.createEffectTabs(!hasOnlyRemoteDevices(), hasRgbFlagDevice());
        for (DeviceTab item : items) {
            addTab(items.size(), item.getTitle(), item.getIcon(), item.getFragment());
        }
    }

    private void loadSortedDevices() {
        final ArrayList<DeviceTab> items = DeviceFactory.createColorWarmTabs(!hasOnlyRemoteDevices(), true);
        for (DeviceTab item : items) {
            addTab(items.size(), item.getTitle(), item.getIcon(), item.getFragment());
        }
    }

    private void loadUnsortedDevices() {
        final ArrayList<DeviceTab> items = DeviceFactory.createColorWarmTabs(!hasOnlyRemoteDevices(), false);
        for (DeviceTab item : items) {
            addTab(items.size(), item.getTitle(), item.getIcon(), item.getFragment());
        }
    }

    /**
     * Returns true as soon as one device implements ColorCapable and reports sync enabled; an
     * empty device list gives false.
     */
    private boolean hasRgbFlagDevice() {
        for (BaseDeviceInfo info : getDevices()) {
            if (info instanceof ColorCapable) {
                if (((ColorCapable) info).isSyncEnabled()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * includeCinema picks the full tab set over the colour/CCT set; both receive the same local
     * and sync flags, computed once before the choice.
     */
    private void loadDevices(boolean includeCinema) {
        boolean hasLocal = !hasOnlyRemoteDevices();
        boolean hasRgb = hasRgbFlagDevice();

        ArrayList<DeviceTab> items;
        if (includeCinema)
            items = DeviceFactory.createFullTabs(hasLocal, hasRgb);
        else
            items = DeviceFactory.createColorCctTabs(hasLocal, hasRgb);

        for (DeviceTab item : items) {
            addTab(items.size(), item.getTitle(), item.getIcon(), item.getFragment());
        }
    }

    /**
     * Forwards the title, type, group MACs and wiring type so the timer list works on the same
     * device group.
     */
    @Override
    protected void openTimerList() {
        Intent intent = new Intent(activity, ActivityCMDTimerList.class);
        intent.putExtra("DEVICE_TITLE", getDeviceTitle());
        intent.putExtra("DEVICE_TYPE", getDeviceType());
        intent.putExtra("GROUP_DEVICE_MAC", getGroupMacs());
        intent.putExtra("WIRING_TYPE", getWiringType());
        startActivity(intent);
    }

    /**
     * On the cinema tab both items are hidden. On any other tab the switch is shown, and the timer
     * is shown unless the type has the special flag, in which case control falls through to the
     * hide below; the early return is what keeps the timer visible.
     */
    @Override
    protected void updateMenu() {
        if (timerMenuItem != null && switchMenuItem != null) {
            if (tabName.equals(getString(R.string.tab_name_cinema))) {
                switchMenuItem.setVisible(false);
            } else {
                switchMenuItem.setVisible(true);
                if (!BaseDeviceInfo.hasSpecialFlag(getDeviceType())) {
                    timerMenuItem.setVisible(true);
                    return;
                }
            }

            timerMenuItem.setVisible(false);
        }
    }

    @Override
    protected void initTabs(Bundle savedInstanceState) {
        fragments4 = new ArrayList<>();

        // The set of tabs depends on the device type
        final int type = getDeviceType();
        BaseDeviceInfo.hasSpecialFlag(type);
        // Types are matched by exact equality, so a value that combines several of these constants
        // reaches the fallback branch.
        if (type == 33554432)
            loadActiveDevices();
        else if (type == 67108864)
            loadInactiveDevices();
        else if (type == 134217728)
            loadSortedDevices();
        else if (type == 16777216)
            loadUnsortedDevices();
        else if (type == 268435456)
            loadDevicesWithoutFlag();
        else if (type == 536870912)
            loadAllDevices();
        else if (type == 8)
            loadDevices(true);
        else if (type == 161)
            loadDevicesWithRgbFlag();
        else if (type == 51)
            loadDevices(false);
        else {
            // Fallback: tabs come from the first device's own modes; with no devices, no tabs are
            // added.
            final ArrayList<BaseDeviceInfo> devices = getDevices();
            if (devices.size() > 0) {
                BaseDeviceInfo device = devices.get(0);
                ArrayList<DeviceTab> items = device.getModes(!hasOnlyRemoteDevices());
                for (DeviceTab item: items) {
                    addTab(items.size(), item.getTitle(), item.getIcon(), item.getFragment());
                }
            }
        }
    }

    /**
     * The state is stored in powerOn even when the menu does not exist yet, so onCreateOptionsMenu
     * can apply the right icon later.
     */
    public void onPowerStateChanged(boolean state) {
        powerOn = state;
        if (switchMenuItem != null)
            switchMenuItem.setIcon(state ? R.drawable.icon_menu_power_on : R.drawable.icon_menu_power_off);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an active device no listener is set, and the icon only follows the stored
        // powerOn.
        deviceInfo = getActiveDevice();
        if (deviceInfo != null)
            deviceInfo.setStateListener(this::onPowerStateChanged);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_command_base, menu);

        switchMenuItem = menu.findItem(R.id.menu_command_base_Switch);
        timerMenuItem = menu.findItem(R.id.menu_command_base_Timer);

        // Initial timer visibility depends on the device type alone; updateMenu adjusts it per tab
        // afterwards.
        if (BaseDeviceInfo.hasSpecialFlag(getDeviceType()))
            timerMenuItem.setVisible(false);
        else
            timerMenuItem.setVisible(true);

        // Replays the stored power state so the newly inflated switch item gets the matching icon.
        onPowerStateChanged(powerOn);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (deviceInfo != null)
            deviceInfo.setStateListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.menu_command_base_Switch) {
            // Toggles power; this branch and the timer branch still fall through to the superclass
            // handler.
            setPower(!powerOn, true);
        } else if (id == R.id.menu_command_base_Timer) {
            openTimerList();
        }

        return super.onOptionsItemSelected(item);
    }
}
