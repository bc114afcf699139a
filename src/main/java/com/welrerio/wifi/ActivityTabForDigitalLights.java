/*
 * Single-page screen for digital lights. It adds one DigitalLightsFragment with the tab bar
 * hidden, routes the settings menu item to that fragment, and builds six-byte colour and white
 * commands. Each command goes to the local devices and, when asked, to the remote-only ones. Both
 * commands share one layout: a fixed first byte, the device id, an effect byte, two more fixed
 * bytes and a checksum.
 */
package com.welrerio.wifi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.RawBatch;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class ActivityTabForDigitalLights extends ActivityTabBase {

    private ArrayList<Fragment> fragments3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden again after the base onCreate, which has already run initTabs.
        this.setTabBarVisible(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_digital_lights, menu);
        return true;
    }

    @Override
    protected void updateMenu() {

    }

    @Override
    protected void initTabs(Bundle savedInstanceState) {

        fragments3 = new ArrayList<>();

        Bundle args = new Bundle();

        DigitalLightsFragment f = new DigitalLightsFragment();
        f.setArguments(args);
        fragments3.add(f);

        addTab(fragments3.size(), R.string.tab_name_colors, R.drawable.sel_img_tab_color, f);
    }

    private byte[] buildColorCommand(int deviceID, int effect) {

        // The casts keep only the low eight bits, so deviceID 300 is sent as 44.
        byte[] data = new byte[]{0x31, (byte) deviceID, (byte) effect, (byte) 255, 15, 0};

        // last byte holds the checksum of the preceding bytes
        data[5] = CommandBuilder.computeChecksum(data, data.length - 1);

        return data;
    }

    private byte[] buildWhiteCommand(int deviceID) {

        // Same layout as the colour command, with 0 in the effect slot and 240 in place of 255.
        byte[] data = new byte[]{0x31, (byte) deviceID, 0, (byte) 240, 15, 0};

        data[5] = CommandBuilder.computeChecksum(data, data.length - 1);

        return data;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.menu_digital_lights_setting) {

            // initTabs adds exactly one page, so index 0 is this fragment.
            DigitalLightsFragment fragment = (DigitalLightsFragment) fragments3.get(0);

            fragment.openSettings();
        }

        return super.onOptionsItemSelected(item);
    }

    public void sendColor(int deviceID, int effect, boolean remote) {

        // One byte array serves both batches. The remote batch exists only when remote is true and
        // a remote-only device is present; otherwise null is passed.
        byte[] localCmd = buildColorCommand(deviceID, effect);

        ArrayList<BaseDeviceInfo> localDevices = this.getLocalDevices();
        ArrayList<BaseDeviceInfo> remoteDevices = this.getRemoteDevices();

        RawBatch remoteBatch = null;
        if (remote && remoteDevices.size() > 0) {
            remoteBatch = new RawBatch(remoteDevices, localCmd);
        }

        // The colour send passes true as the last flag and the white send passes false; the flag
        // is handled inside dispatchCommands.
        this.dispatchCommands(new RawBatch(localDevices, localCmd), remoteBatch, true);
    }

    public void sendWhite(int deviceID, boolean remote) {

        byte[] localCmd = buildWhiteCommand(deviceID);

        ArrayList<BaseDeviceInfo> localDevices = this.getLocalDevices();
        ArrayList<BaseDeviceInfo> remoteDevices = this.getRemoteDevices();

        RawBatch remoteBatch = null;

        if (remote && remoteDevices.size() > 0) {
            remoteBatch = new RawBatch(remoteDevices, localCmd);
        }

        // The local batch is built even when the group has no local device.
        this.dispatchCommands(new RawBatch(localDevices, localCmd), remoteBatch, false);
    }

}
