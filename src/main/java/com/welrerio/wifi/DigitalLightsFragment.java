/*
 * Shows a digital light's clock, temperature, humidity and two brightness levels, and keeps a list
 * of its enabled timers. On view creation it binds the views, picks the active device, and loads
 * over the local network or through CloudApi depending on connection status. Remote replies are
 * parsed into a DeviceState or a timer list and pushed into the display and timerItems. The timer
 * editor and the settings screen run as child activities with request codes 1 and 2, and their
 * results come back through onActivityResult. A shared java.util.Timer runs a once-per-second tick
 * after loads and is cancelled when the view is destroyed.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import util.bytes.codec.ByteEncoder;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.TimerScheduleCommand;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.Device.Type.Digital_Light_0xd1;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.VolumeBrightnessPopup;
import com.welrerio.wifi.adapter.TimerListAdapter;
import com.welrerio.wifi.api.CloudApi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

public class DigitalLightsFragment extends BaseFragment implements View.OnClickListener {
    private TextView temperatureText;
    private TextView humidityText;
    private TextView brightnessText;
    private TextView volumeText;
    private TextView tempFormatText;
    private LinearLayout rootLayout;
    /**
     * Created on the first scheduleRefresh and dropped by stopRefresh. A cancelled Timer cannot
     * take new tasks, so it is set to null and the next call makes a new one.
     */
    private Timer refreshTimer;
    TextView timeText;
    private ListView timerListView;
    private TimerListAdapter timerAdapter;
    /**
     * Null until loadDevice runs; updateDisplay, showBrightnessPicker and openSettings read it, so
     * they need a loaded device.
     */
    Digital_Light_0xd1 light = null;
    /**
     * This is the list handed to the adapter in bindViews. It is changed in place and never
     * replaced, so notifyDataSetChanged shows each change.
     */
    ArrayList<TimerDetailItem> timerItems = new ArrayList<>();
    Handler refreshHandler = new ClockHandler(this);

    /**
     * Shows the loading indicator and runs LoadTimerTask for the device; refreshDevice uses this
     * for devices on the local network.
     */
    private void queryStateLocal(BaseDeviceInfo baseDeviceInfo) {
        activity.showLoading(getString(R.string.txt_Loading));
        new LoadTimerTask(this, baseDeviceInfo).execute();
    }

    /**
     * Sends the handshake command through CloudApi, parses the reply string into a DeviceState
     * stored on light, then redraws. With refreshAfterLoad true it chains into refreshDevice.
     * Failures go to StatusLoadErrorCallback with the same arguments.
     */
    void queryStateRemote(BaseDeviceInfo baseDeviceInfo, boolean refreshAfterLoad) {
        byte[] buildHandshakeCommand = CommandBuilder.buildHandshakeCommand();
        CloudApi.sendRequestCommand(baseDeviceInfo.getMacAddress(), buildHandshakeCommand, 14).subscribe(s -> {
            DeviceState parseDeviceState = CommandBuilder.CommandParser.parseDeviceState(ByteEncoder.toBytes(s), true);
            light.setDeviceState(parseDeviceState);
            updateDisplay();
            if (refreshAfterLoad) {
                refreshDevice();
            }
        }, new StatusLoadErrorCallback(this, baseDeviceInfo, refreshAfterLoad));
    }

    /**
     * A null item opens the editor for a new timer; otherwise EditUniID names the timer to edit.
     * Request code 1 is matched in onActivityResult.
     */
    void openTimerEditor(TimerDetailItem timerDetailItem) {
        Intent intent = new Intent(activity, ActivityCMDTimerEditorDigitalLights.class);
        intent.putExtra("DEVICE_TITLE", getTabActivity().getDeviceTitle());
        intent.putExtra("DEVICE_TYPE", getTabActivity().getDeviceType());
        intent.putExtra("GROUP_DEVICE_MAC", getTabActivity().getGroupMacs());
        intent.putExtra("TimerItems", timerItems);
        if (timerDetailItem != null) {
            intent.putExtra("EditUniID", timerDetailItem.uniqueId);
        }
        startActivityForResult(intent, 1);
    }

    // Accessors used by the helper classes that act on this fragment
    static void access$3800(DigitalLightsFragment fragment, int position) {
        fragment.showItemMenu(position);
    }

    static void access$3900(DigitalLightsFragment fragment, BaseDeviceInfo baseDeviceInfo, boolean refreshAfterLoad) {
        fragment.queryTimersLocal(baseDeviceInfo, refreshAfterLoad);
    }

    static void access$4000(DigitalLightsFragment fragment, TimerDetailItem timerDetailItem) {
        fragment.openTimerEditor(timerDetailItem);
    }

    static void access$4100(DigitalLightsFragment fragment, ArrayList items) {
        fragment.setTimers(items);
    }

    /**
     * Keeps only enabled items; for example, three items with one disabled leave two rows.
     */
    void setTimers(ArrayList<TimerDetailItem> items) {
        timerItems.clear();
        Iterator<TimerDetailItem> it = items.iterator();
        while (it.hasNext()) {
            TimerDetailItem next = it.next();
            if (next.enabled) {
                timerItems.add(next);
            }
        }
        timerAdapter.notifyDataSetChanged();
    }

    /**
     * Both buttons route to onClick. Row taps go to ItemClickHandler, and row actions go to
     * TimerItemClickListener.
     */
    private void bindViews(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.a_command_digital_lights_rootLayout);
        Button button = (Button) view.findViewById(R.id.a_command_digital_lights_btnAddTimer);
        TextView textView = (TextView) view.findViewById(R.id.a_command_digital_lights_btnSetting);
        this.timerListView = (ListView) view.findViewById(R.id.a_command_digital_lights_ListView);
        this.brightnessText = (TextView) view.findViewById(R.id.a_command_digital_lights_tvBrightness);
        this.humidityText = (TextView) view.findViewById(R.id.a_command_digital_lights_tvHumidityValue);
        this.temperatureText = (TextView) view.findViewById(R.id.a_command_digital_lights_tvTempValue);
        this.tempFormatText = (TextView) view.findViewById(R.id.a_command_digital_lights_tvTempFormat);
        this.timeText = (TextView) view.findViewById(R.id.a_command_digital_lights_tvTime);
        this.volumeText = (TextView) view.findViewById(R.id.a_command_digital_lights_tvVolume);
        textView.setOnClickListener(this);
        button.setOnClickListener(this);
        timerAdapter = new TimerListAdapter(activity, timerItems, getTabActivity().getDeviceType(), 0, getTabActivity().getGroupMacs());
        timerAdapter.setListener(new TimerItemClickListener(this));
        timerListView.setAdapter(timerAdapter);
        timerListView.setOnItemClickListener(new ItemClickHandler(this));
    }

    /**
     * Sends the delay command through CloudApi and parses the reply as a timer list. A null parse
     * leaves both the list and the clock as they are; otherwise the enabled timers replace the
     * list and the clock tick starts.
     */
    private void queryTimersRemote(BaseDeviceInfo baseDeviceInfo) {
        activity.showLoading(getString(R.string.txt_Loading));
        byte[] buildDelayCommand = CommandBuilder.buildDelayCommand(true);
        CloudApi.sendRequestCommand(baseDeviceInfo.getMacAddress(), buildDelayCommand, 58).subscribe(s -> {
            activity.hideLoading();
            ArrayList<TimerDetailItem> parseTimerListV3 = CommandBuilder.CommandParser.parseTimerListV3(ByteEncoder.toBytes(s));
            if (parseTimerListV3 != null) {
                ArrayList<TimerDetailItem> arrayList = new ArrayList<>();
                for (TimerDetailItem timerDetailItem : parseTimerListV3) {
                    if (timerDetailItem.enabled) {
                        arrayList.add(timerDetailItem);
                    }
                }
                setTimers(arrayList);
                scheduleRefresh(30);
            }
        }, new LoadTimerErrorHandler(this));
    }

    /**
     * Runs DeviceStateLoadTask with the device's IP address, handing refreshAfterLoad to the task.
     */
    void queryTimersLocal(BaseDeviceInfo baseDeviceInfo, boolean refreshAfterLoad) {
        new DeviceStateLoadTask(this, refreshAfterLoad, baseDeviceInfo).execute(baseDeviceInfo.getIpAddress());
    }

    static void access$4300(DigitalLightsFragment fragment, int i) {
        fragment.scheduleRefresh(i);
    }

    static void access$4400(DigitalLightsFragment fragment, BaseDeviceInfo baseDeviceInfo, boolean refreshAfterLoad) {
        fragment.queryStateRemote(baseDeviceInfo, refreshAfterLoad);
    }

    /**
     * position indexes timerItems, so it must be in range. Item 1 is Edit and item 2 is Delete;
     * TimerItemActionListener handles the choice for that timer.
     */
    void showItemMenu(int position) {
        TimerDetailItem timerDetailItem = timerItems.get(position);
        ArrayList<ListValueItem> arrayList = new ArrayList<>();
        arrayList.add(new ListValueItem(1, getString(R.string.TIMER_Item_Edit)));
        arrayList.add(new ListValueItem(2, getString(R.string.TIMER_Item_Delete)));
        ActionSheetPopup timerItemActionListener = new TimerItemActionListener(this, activity, timerDetailItem);
        timerItemActionListener.setItems(arrayList);
        timerItemActionListener.showAtLocation(rootLayout);
    }

    /**
     * Whatever i is, each call adds another ClockTickTask that starts at once and repeats every
     * 1000 ms on the shared timer. Repeated calls therefore stack ticks until stopRefresh.
     */
    void scheduleRefresh(int i) {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        refreshTimer.schedule(new ClockTickTask(this), 0L, 1000L);
    }

    /**
     * Chooses the path by connection status. Local devices go through queryStateLocal and
     * remote-only ones through queryTimersRemote. Anything else, including no device, shows a
     * dialog handled by FinishOnResultListener.
     */
    final void refreshDevice() {
        BaseDeviceInfo pickActiveDevice = BaseDeviceInfo.pickActiveDevice(getTabActivity().getDevices());
        if (pickActiveDevice != null && pickActiveDevice.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
            queryStateLocal(pickActiveDevice);
        } else if (pickActiveDevice != null && pickActiveDevice.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            queryTimersRemote(pickActiveDevice);
        } else {
            activity.showMessageDialog("", getString(R.string.LIST_no_device), new FinishOnResultListener(this));
        }
    }

    private void stopRefresh() {
        Timer timer = refreshTimer;
        if (timer != null) {
            timer.cancel();
            refreshTimer = null;
        }
    }

    final void updateDisplay() {
        // Skipped while the activity is finishing, since load callbacks can arrive after the
        // screen starts to close.
        if (!activity.isFinishing()) {
            DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date date = new Date();
            // The hour and minute come from getLightMode and getCctLevel on light. The year and
            // date are today's, and only HH:mm is shown. For example, 7 and 5 show as "07:05".
            date.setHours(light.getLightMode());
            date.setMinutes(light.getCctLevel());
            timeText.setText(simpleDateFormat.format(date));
            temperatureText.setText(String.valueOf(light.getTemperature()));
            humidityText.setText(String.valueOf(light.getReserved1()));
            // Brightness and getSecondaryBrightness are taken as fractions. For example, 0.5 shows as
            // "50%".
            brightnessText.setText(String.valueOf((int) (light.getBrightness() * 100.0f)) + "%");
            volumeText.setText(String.valueOf((int) (light.getSecondaryBrightness() * 100.0f)) + "%");
            tempFormatText.setText(light.getTemperatureUnitSymbol());
        }
    }

    /**
     * A null device shows a dialog that finishes the activity. Local devices start
     * queryTimersLocal and remote-only ones start queryStateRemote, both with refreshAfterLoad
     * true so a refresh follows. Other statuses start no load.
     */
    private void loadDevice() {
        BaseDeviceInfo pickActiveDevice = BaseDeviceInfo.pickActiveDevice(getTabActivity().getDevices());
        // The loads below and the display read the device's state through light.
        light = (Digital_Light_0xd1) pickActiveDevice;
        // Casting null succeeds, so the null check can come after the assignment; any non-null
        // device must be a Digital_Light_0xd1.
        if (pickActiveDevice == null) {
            activity.showMessageDialog("", getString(R.string.LIST_no_device), confirmed -> activity.finish());
        } else if (pickActiveDevice.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
            queryTimersLocal(pickActiveDevice, true);
        } else if (pickActiveDevice.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            queryStateRemote(pickActiveDevice, true);
        }
    }

    /**
     * Opens the slider popup with both levels scaled from fractions to 0–255, truncating; for
     * example, 0.5 gives 127.
     */
    private void showBrightnessPicker() {
        VolumeBrightnessPopup tabSliderListener = new TabSliderListener(this, activity);
        tabSliderListener.setSliderValues((int) (light.getBrightness() * 255.0f), (int) (light.getSecondaryBrightness() * 255.0f));
        tabSliderListener.showAtLocation(rootLayout);
    }

    /**
     * One copy of timerItems is shared by the local command, the remote command and
     * ApplyListCallback, so later edits to timerItems do not change what is sent.
     */
    final void saveTimers() {
        ArrayList arrayList = new ArrayList(timerItems);
        TimerScheduleCommand timerScheduleCommand = new TimerScheduleCommand(getTabActivity().getLocalDevices(), arrayList);
        TimerScheduleCommand timerScheduleCommand2 = new TimerScheduleCommand(getTabActivity().getRemoteDevices(), arrayList);
        activity.showLoading(getString(R.string.txt_Loading));
        getTabActivity().sendCommands(timerScheduleCommand, timerScheduleCommand2, new ApplyListCallback(this, arrayList));
    }

    /**
     * Runs DelayedConnectTask; onActivityResult calls this when the settings screen returns
     * RESULT_OK.
     */
    private void reloadTimers() {
        new DelayedConnectTask(this).execute(new Void[0]);
    }

    /**
     * Cancels the tick timer before the view is torn down, so ClockTickTask is no longer scheduled
     * once the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        stopRefresh();
        super.onDestroyView();
    }

    /**
     * Inflates with no parent, so the layout's root gets no parent-based layout params.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_digital_lights, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1: timer editor returns the edited list; 2: settings screen asks for a reload
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK. A cancelled editor or a missing list keeps the current
            // timers.
            if (intent != null && resultCode == -1) {
                ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("TimerItems");
                if (parcelableArrayListExtra != null) {
                    setTimers(parcelableArrayListExtra);
                }
            }
        } else {
            if (requestCode != 2) {
                return;
            }
            if (resultCode == -1) {
                reloadTimers();
                return;
            }
        }
        // Reached for request 1 whatever the result, and for request 2 unless it returned
        // RESULT_OK.
        scheduleRefresh(3);
    }

    /**
     * bindViews runs first so that the adapter and text views exist before loadDevice starts loads
     * whose callbacks use them.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
        loadDevice();
    }

    /**
     * Passes the current DeviceState from light, so a device must already be loaded. Request code
     * 2 routes the result to onActivityResult.
     */
    public void openSettings() {
        Intent intent = new Intent(activity, ActivitySettingDigitalLights.class);
        intent.putExtra("DEVICE_TITLE", getTabActivity().getDeviceTitle());
        intent.putExtra("DEVICE_TYPE", getTabActivity().getDeviceType());
        intent.putExtra("GROUP_DEVICE_MAC", getTabActivity().getGroupMacs());
        intent.putExtra("Device_State", light.getDeviceState());
        startActivityForResult(intent, 2);
    }

    /**
     * The add-timer button opens the editor for a new timer. The btnSetting view opens the
     * brightness picker, and other ids do nothing.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.a_command_digital_lights_btnAddTimer) {
            openTimerEditor((TimerDetailItem) null);
        } else if (id != R.id.a_command_digital_lights_btnSetting) {
        } else {
            showBrightnessPicker();
        }
    }
}
