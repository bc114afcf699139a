/*
 * Shows a settings screen for a group of switch devices with a single row, the power-up state, and
 * reads that state from one chosen device. onCreate finds the views, resolves the group's MAC
 * addresses from the intent into devices, picks an active device and builds the list. It then
 * reads the per-channel states, either over the local network through ElectrifyStateTask or
 * through the cloud API. A successful read stores the channel map, folds it into the row's summary
 * text and rebuilds the list. Tapping the row then opens the save popup, or retries the read after
 * a failure.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import util.bytes.codec.ByteEncoder;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;
import com.welrerio.wifi.Model.MenuListItem;
import com.welrerio.wifi.UserControl.ElectrifySettingPopup;
import com.welrerio.wifi.adapter.MenuAdapter;
import com.welrerio.wifi.api.CloudApi;
import app.wifi.led.ResultWrapper;

import java.util.ArrayList;

public class ActivitySettingSwitch extends ActivityBase {

    private ActivitySettingSwitch activity;


    private Toolbar toolbar;
    private ListView settingList;
    private MenuAdapter settingAdapter;
    private LinearLayout rootLayout;
    /**
     * Channel number (counted from 1) mapped to its power-up state, as last read; null until a
     * read succeeds, and the row opens the dialog only once electrifyState is STATE_SUCCESS.
     */
    private SparseArray<ElectrifyState> electrifyStates;

    /**
     * Screen-level status of the read, starting at STATE_LOADING; the row's value text is this
     * constant's name, so a change shows only after refreshList.
     */
    ElectrifyState electrifyState = ElectrifyState.STATE_LOADING;

    /**
     * Holds only devices the ConnectionManager resolved, in intent order, so it never holds null;
     * index 0 supplies the channel count.
     */
    private ArrayList<BaseDeviceInfo> devices = new ArrayList<>();
    private ArrayList<String> groupMacs;
    private BaseDeviceInfo currentDevice;
    private int deviceType;
    private ArrayList<MenuListItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_switch);

        activity = this;
        initViews();

        initData();

        connectDevice(currentDevice);
    }

    /**
     * Mixes two kinds of value: LOADING, FAILED and SUCCESS are screen states, while the other
     * three carry the numeric codes that fromValue maps back to constants. Names are read from
     * string resources when the enum class is first initialized.
     */
    public enum ElectrifyState {

        STATE_LOADING(0, App.getInstance().getString(R.string.electrify_state_loading)),
        STATE_FAILED(-1, App.getInstance().getString(R.string.electrify_state_failed)),
        STATE_SUCCESS(1, ""),

        STATE_AlWAYS_ON(15, App.getInstance().getString(R.string.electrify_state_on)),
        STATE_ALWAYS_OFF(255, App.getInstance().getString(R.string.electrify_state_off)),
        STATE_KEEP(240, App.getInstance().getString(R.string.electrify_state_keep));


        int value;
        String name;

        ElectrifyState(int value, String name) {
            this.name = name;
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so a name set here replaces the resource
         * text for every user of that constant for the rest of the process.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Linear search over all constants; a value no constant carries, such as 7, returns null.
         */
        public static ElectrifyState fromValue(int value) {
            for (ElectrifyState state : ElectrifyState.values()) {
                if (value == state.getValue()) {
                    return state;
                }
            }
            return null;
        }

    }

    /**
     * Keeps the channel map and writes a summary, keyed from channel 1, into the name of whatever
     * constant electrifyState holds at the call. With two channels and states {1: AlWAYS_ON, 2:
     * KEEP}, the text is circled digit one, a colon and the on text, then a comma and circled
     * digit two with the keep text. Channel counts other than 1, 2 or 4 leave the name empty.
     */
    void applyElectrifyStates(SparseArray<ElectrifyState> states) {

        this.electrifyStates = states;

        String name = "";

        // The channel count comes from the first listed device, not from currentDevice.
        SwitchDeviceInfo d = (SwitchDeviceInfo) devices.get(0);

        if (d.getChannelCount() == 1) {
            name = states.get(1).getName();
        } else if (d.getChannelCount() == 2) {
            name = "\u2460:" + states.get(1).getName() + ", " + "\u2461:" + states.get(2).getName();
        }
        else if (d.getChannelCount() == 4) {
            name = "\u2460:" + states.get(1).getName() + ", " + "\u2461:" + states.get(2).getName() + ", "
                    + "\u2462:" + states.get(3).getName() + ", " + "\u2463:" + states.get(4).getName();
        }

        electrifyState.setName(name);
    }

    private void initData() {

        Intent intent = getIntent();
        // A missing extra leaves groupMacs null and devices empty, so no device is found and
        // connectDevice finishes the screen.
        groupMacs = intent.getStringArrayListExtra("GROUP_DEVICE_MAC");
        deviceType = intent.getIntExtra("DEVICE_TYPE", 0);

        if (groupMacs != null) {
            for (String mac : groupMacs) {
                if (ConnectionManager.getInstance() != null) {
                    BaseDeviceInfo device = ConnectionManager.getInstance().getDevice(mac);
                    if (device != null) {
                        devices.add(device);
                    }
                }
            }
        }

        // Can be null when no listed device is online with a state; the row is then disabled and
        // connectDevice closes the screen.
        currentDevice = this.findActiveDevice();

        addPowerUpItem(currentDevice);

        settingAdapter = new MenuAdapter(activity, items);
        settingAdapter.setListener(new SwitchSettingItemListener(this));

        settingList.setAdapter(settingAdapter);
    }

    private void addPowerUpItem(BaseDeviceInfo currentDevice) {

        // Id 0 is the case onSettingItemChecked switches on. The row is enabled only when a
        // current device exists and reports connected, and its value shows electrifyState's name
        // at this moment.
        MenuListItem item = new MenuListItem(0, this.getString(R.string.txt_power_up_state), electrifyState.getName(), true, currentDevice != null && currentDevice.isConnected());
        items.add(item);


    }

    /**
     * Taps do nothing while loading. Success opens the editor, and failure retries the read
     * through the local task whatever the device's connection status.
     */
    void onSettingItemChecked(MenuListItem item) {

        switch (item.id) {

            case 0:
                if (electrifyState == ElectrifyState.STATE_SUCCESS) {
                    showSettingDialog();
                } else if (electrifyState == ElectrifyState.STATE_FAILED) {
                    this.fetchElectrifyState(this.currentDevice);
                }
                break;
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        settingList = (ListView) findViewById(R.id.lv_setting);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
    }

    final void refreshList() {

        // Cleared before re-adding, so the list holds the single power-up row with fresh text
        // rather than a duplicate.
        this.items.clear();
        this.addPowerUpItem(currentDevice);

        settingAdapter.notifyDataSetChanged();
    }

    private void showSettingDialog() {
        SwitchDeviceInfo d = (SwitchDeviceInfo) devices.get(0);
        // The save popup is sized to the first device's channel count and filled from the map read
        // last.
        ElectrifySettingPopup pppup = new SwitchSaveTask(this, this, d.getChannelCount());
        pppup.applyState(this.electrifyStates);

        pppup.showAtLocation(rootLayout);
    }

    /**
     * Static, so the task keeps no implicit reference to the activity. The query runs on a
     * background thread, and onPostExecute runs on the main thread.
     */
    public static class ElectrifyStateTask extends AsyncTask<Void, Void, ResultWrapper<SparseArray<ElectrifyState>>>{

        public interface ElectrifyStateCallback {
            void onSuccess(SparseArray<ElectrifyState> values);
            void onError();
        }

        private BaseDeviceInfo device;
        private ElectrifyStateCallback callback;

        public ElectrifyStateTask(BaseDeviceInfo device, ElectrifyStateCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        protected ResultWrapper<SparseArray<ElectrifyState>> doInBackground(Void... voids) {
            return DeviceQuery.queryElectrify(device.getIpAddress());
        }

        @Override
        protected void onPostExecute(ResultWrapper<SparseArray<ElectrifyState>> result) {
            // Code 0 means success; any other code goes to onError.
            if (result.getCode() == 0) {
                callback.onSuccess(result.getData());
            } else {
                callback.onError();
            }

            // Dropped after one delivery, so the finished task no longer holds the callback.
            callback = null;
        }

    }

    /**
     * Local devices are read directly by IP, and remote-only ones through the cloud. A null device
     * or any other status closes the screen, since there is nothing to read.
     */
    private void connectDevice(BaseDeviceInfo d) {
        if (d != null && d.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
            this.fetchElectrifyState(d);
        } else if (d != null && d.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            this.fetchElectrifyStateRemote(d);
        } else {
            this.finish();
        }
    }

    private void fetchElectrifyState(BaseDeviceInfo device) {
        new ElectrifyStateTask(device, new SwitchElectrifyCallback(this)).execute();
    }

    private void fetchElectrifyStateRemote(BaseDeviceInfo device) {

        // The loading indicator is used only on this path, and it is hidden as soon as a reply
        // arrives, before parsing.
        this.showLoading();

        byte[] cmd = CommandBuilder.buildSchedulePowerCommand(true);

        CloudApi.sendRequestCommand(device.getMacAddress(), cmd, 7).subscribe(result -> {
            hideLoading();

            // The reply is converted to bytes and parsed; a null parse leaves electrifyState and
            // the row unchanged.
            SparseArray<ElectrifyState> states = CommandBuilder.CommandParser.parseElectrifyStates(ByteEncoder.toBytes(result));

            if (states != null) {
                // Set before applyElectrifyStates so the summary name is written onto
                // STATE_SUCCESS, which refreshList then shows.
                electrifyState = ElectrifyState.STATE_SUCCESS;
                applyElectrifyStates(states);
                refreshList();
            }

        }, new SwitchStateErrorCallback(this));
    }

    /**
     * Two passes give local devices priority, and only devices with a non-null device state count.
     * With [A remote-only, B local] it returns B, and it returns null when nothing qualifies.
     */
    public BaseDeviceInfo findActiveDevice() {
        for (BaseDeviceInfo device : devices) {
            if (device != null && device.getDeviceState() != null) {
                if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
                    return device;
                }
            }
        }

        for (BaseDeviceInfo device : devices) {
            if (device != null && device.getDeviceState() != null) {
                if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                    return device;
                }
            }
        }

        return null;
    }

    /**
     * Devices with any other status, such as offline, are in neither this list nor
     * getRemoteDevices.
     */
    public ArrayList<BaseDeviceInfo> getLocalDevices() {

        ArrayList<BaseDeviceInfo> localList = new ArrayList<>();

        for (BaseDeviceInfo device : devices) {
            if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
                localList.add(device);
            }
        }

        return localList;
    }

    public ArrayList<BaseDeviceInfo> getRemoteDevices() {

        ArrayList<BaseDeviceInfo> list = new ArrayList<>();

        for (BaseDeviceInfo device : devices) {
            if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                list.add(device);
            }
        }

        return list;
    }
}
