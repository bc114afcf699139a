package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.app.util.TimeFormatter;
import util.bytes.codec.ByteEncoder;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.TimerScheduleCommand;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.adapter.TimerListAdapter;
import com.welrerio.wifi.api.CloudApi;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Timer list of a light (opened from the tab screens' timer menu). It reads the timers and the
 * device clock locally or through the cloud, opens the timer and sun-timer editors, and writes the
 * whole list back with TimerScheduleCommand.
 */
public class ActivityCMDTimerList extends ActivityCMDBase {
    ActivityCMDTimerList activity = this;
    TextView timeLabel;
    // Pattern of the device clock shown in timeLabel.
    String timeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * The adapter holds this same object, so it is only cleared and refilled, never replaced.
     */
    ArrayList<TimerDetailItem> timerItems = new ArrayList<>();

    private View rootView;
    private Button addButton;
    private ListView timerListView;
    private TextView noTimerText;
    private TimerListAdapter timerAdapter;
    private BaseDeviceInfo device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getDevices().size() == 0) {
            // ActivityCMDBase is already finishing: none of the devices was found.
            return;
        }
        setContentView(R.layout.activity_cmd_timer_list);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getDeviceTitle());
        initViews();

        // No active device shows a message and closes the screen once it is dismissed.
        this.device = BaseDeviceInfo.pickActiveDevice(getDevices());
        if (this.device == null) {
            showMessageDialog("", getString(R.string.LIST_no_device), new CloseOnResultListener(this));
            return;
        }
        // Loads the timers as well as the clock.
        syncDeviceTime(this.device);
    }

    private void initViews() {
        this.rootView = findViewById(R.id.a_timer_list_rootLayout);
        this.timeLabel = (TextView) findViewById(R.id.a_timer_list_tvTime);
        this.addButton = (Button) findViewById(R.id.a_timer_list_btnAddTimer);
        this.timerListView = (ListView) findViewById(R.id.a_timer_list_listView);
        this.noTimerText = (TextView) findViewById(R.id.a_timer_list_tvNoTimer);
        // This listener is set before device is picked, so refreshDeviceClock checks for null.
        findViewById(R.id.a_timer_list_layTime).setOnClickListener(v -> refreshDeviceClock());
        this.addButton.setOnClickListener(new ActivityClickListener(this));
        this.timerAdapter = new TimerListAdapter(this, this.timerItems, getDeviceType(), getWiringType(), getGroupMacs());
        // Switching a timer on or off in its row saves the whole list.
        this.timerAdapter.setListener(item -> saveTimers());
        this.timerListView.setAdapter(this.timerAdapter);
        this.timerListView.setOnItemClickListener((parent, view, position, id) -> showItemMenu(position));
    }

    /**
     * Loads timers and the device clock over the path the device is reachable on.
     */
    final void syncDeviceTime(BaseDeviceInfo device) {
        if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
            showProgress(getString(R.string.txt_Loading));
            new TimerLoadTask(this, device).execute();
        } else if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            loadTimersRemote(device);
        } else {
            // A device that is neither local nor remote closes the screen without a message.
            finish();
        }
    }

    /**
     * Cloud path: the reply length and layout follow the device type, as TimerLoadTask chooses
     * them for the local path.
     */
    private void loadTimersRemote(BaseDeviceInfo device) {
        showProgress(getString(R.string.txt_Loading));
        int deviceType = device.getDeviceType();
        final int length;
        // The reply length also picks the parser below. Type 37 gets 94 bytes; an ordinary type
        // gets 88.
        if (BaseDeviceInfo.isSpecialType(deviceType) || deviceType == 37) {
            length = 94;
        } else {
            length = 88;
        }
        CloudApi.sendRequestCommand(device.getMacAddress(), CommandBuilder.buildDelayCommand(true), length).subscribe(reply -> {
            hideProgress();
            byte[] data = ByteEncoder.toBytes(reply);
            ArrayList<TimerDetailItem> timers;
            // The length test comes first, so any type given 94 bytes is parsed as V4, 161
            // included.
            if (length == 94) {
                timers = CommandBuilder.CommandParser.parseTimerListV4(data);
            } else if (deviceType == 161) {
                timers = CommandBuilder.CommandParser.parseTimerListV2(data);
            } else {
                timers = CommandBuilder.CommandParser.parseTimerListV1(data);
            }
            // null means the reply could not be parsed, so the user is offered a retry.
            if (timers == null) {
                showLoadFailed(getString(R.string.TIMER_Load_timer_failed_try_again), device);
                return;
            }
            // Disabled slots are dropped. The list shown, and later saved by saveTimers, holds
            // only enabled timers.
            ArrayList<TimerDetailItem> enabledTimers = new ArrayList<>();
            for (TimerDetailItem timer : timers) {
                if (timer.enabled) {
                    enabledTimers.add(timer);
                }
            }
            refreshTimerList(enabledTimers);
            // The clock is read only after the timers loaded. Its errors go to their own handler.
            loadClockRemote(device);
        }, new TimerRequestErrorHandler(this, device));
    }

    private void loadClockRemote(BaseDeviceInfo device) {
        CloudApi.sendRequestCommand(device.getMacAddress(), CommandBuilder.buildSwitchCommand(true), 12).subscribe(reply -> {
            Calendar clock = CommandBuilder.CommandParser.parseCalendar(ByteEncoder.toBytes(reply));
            // An unreadable clock leaves the label as it was.
            if (clock != null) {
                this.timeLabel.setText(TimeFormatter.format(this.timeFormat, clock.getTime()));
            }
        }, new CmdTimerListErrorHandler(this));
    }

    /**
     * A tap on the clock reads it again from the device.
     */
    private void refreshDeviceClock() {
        if (this.device == null) {
            return;
        }
        if (this.device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
            // A device that is offline at the time of the tap is left alone.
            new TimerTimeLoadTask(this).execute(this.device.getIpAddress());
        } else if (this.device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            loadClockRemote(this.device);
        }
    }

    /**
     * Offers a retry of the load; declining closes the screen.
     */
    final void showLoadFailed(String message, BaseDeviceInfo device) {
        showConfirmDialog(getString(R.string.TIMER_Load_timer_failed), message, confirmed -> {
            if (confirmed) {
                // The retry checks the connection status again, so it may take the other path.
                syncDeviceTime(device);
            } else {
                finish();
            }
        });
    }

    /**
     * Fills the list in place, because the adapter holds this same list object.
     */
    final void refreshTimerList(ArrayList<TimerDetailItem> timers) {
        this.timerItems.clear();
        this.timerItems.addAll(timers);
        if (this.timerItems.size() == 0) {
            this.timerListView.setVisibility(View.GONE);
            this.noTimerText.setVisibility(View.VISIBLE);
        } else {
            this.timerListView.setVisibility(View.VISIBLE);
            this.noTimerText.setVisibility(View.GONE);
        }
        // The frames hold six timers.
        this.addButton.setVisibility(this.timerItems.size() >= 6 ? View.GONE : View.VISIBLE);
        this.timerAdapter.notifyDataSetChanged();
    }

    private void showItemMenu(int position) {
        // position matches timerItems because the adapter shows that list.
        TimerDetailItem item = this.timerItems.get(position);
        ArrayList<ListValueItem> items = new ArrayList<>();
        items.add(new ListValueItem(1, getString(R.string.TIMER_Item_Edit)));
        items.add(new ListValueItem(2, getString(R.string.TIMER_Item_Delete)));
        ActionSheetPopup popup = new TimerActionListener(this, this, item);
        popup.setItems(items);
        popup.showAtLocation(this.rootView);
    }

    /**
     * Types 161 and 162 use the action byte for their mode numbers, which overlap the sun timer
     * codes 0xA1/0xA2, so they only get the normal editor.
     */
    final void onAddTimer() {
        if (getDeviceType() == 161 || getDeviceType() == 162) {
            openTimerEditor(null, false);
            return;
        }
        ArrayList<ListValueItem> items = new ArrayList<>();
        // The values 0 and 1 are read by ModeSelectListener as normal and sun.
        items.add(new ListValueItem(0, getString(R.string.timer_add_normal)));
        items.add(new ListValueItem(1, getString(R.string.timer_add_sun)));
        ActionSheetPopup popup = new ModeSelectListener(this, this);
        popup.setItems(items);
        popup.showAtLocation(this.rootView);
    }

    /**
     * A null item opens the editor for a new timer; sun selects the sunrise/sunset editor.
     */
    final void openTimerEditor(TimerDetailItem item, boolean sun) {
        Intent intent = new Intent(this, sun ? ActivityCMDTimerEditorSun.class : ActivityCMDTimerEditor.class);
        intent.putExtra("DEVICE_TITLE", getDeviceTitle());
        intent.putExtra("DEVICE_TYPE", getDeviceType());
        intent.putExtra("GROUP_DEVICE_MAC", getGroupMacs());
        intent.putExtra("WIRING_TYPE", getWiringType());
        // The editor gets the whole list because it writes the whole list back.
        intent.putExtra("TimerItems", this.timerItems);
        if (item != null) {
            intent.putExtra("EditUniID", item.uniqueId);
        }
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * One copy of the list goes to the local and the remote devices alike.
     */
    final void saveTimers() {
        // The copy is taken before sending, so a refresh of timerItems while the commands run does
        // not change what is written.
        ArrayList<TimerDetailItem> timers = new ArrayList<>(this.timerItems);
        TimerScheduleCommand localCommand = new TimerScheduleCommand(getLocalDevices(), timers);
        TimerScheduleCommand remoteCommand = new TimerScheduleCommand(getRemoteDevices(), timers);
        showProgress(getString(R.string.str_Saving));
        sendCommands(localCommand, remoteCommand, new CMDTimerSaveCallback(this, timers));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editors return the saved list with RESULT_OK (-1).
        if (requestCode == 1 && resultCode == -1 && data != null) {
            // A missing list leaves the current one shown.
            ArrayList<TimerDetailItem> timers = data.getParcelableArrayListExtra("TimerItems");
            if (timers != null) {
                refreshTimerList(timers);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
