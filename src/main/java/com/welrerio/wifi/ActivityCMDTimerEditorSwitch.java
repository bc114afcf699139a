package com.welrerio.wifi;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.common.util.DateFormatter;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.TimerScheduleCommand;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.TimePickerPopup;
import com.welrerio.wifi.view.WeekPickView;

import java.util.ArrayList;

/**
 * Editor for one timer of a switch or socket (opened from SwitchTimerFragment). The channel
 * values are kept as in SwitchTimerAdapter: action holds channel 1 and payload1..payload3
 * channels 2..4, 35 switches a channel on, 36 off and 0 leaves it as it is. The whole list is
 * written back with TimerScheduleCommand.
 */
public class ActivityCMDTimerEditorSwitch extends ActivityCMDBase implements View.OnClickListener {
    TimerDetailItem editItem;
    TextView timeText;
    TextView actionText;
    /**
     * 1 switches on and 2 switches off, the values SwitchStateListener sets.
     */
    int actionState = 1;

    private ArrayList<TimerDetailItem> timerItems = new ArrayList<>();
    private boolean isNewItem = false;
    private int channelCount = 1;
    private View rootView;
    private CheckBox repeatCheckBox;
    private WeekPickView weekPicker;
    private CheckBox[] channelChecks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getDevices().size() == 0) {
            // ActivityCMDBase is already finishing: none of the devices was found.
            return;
        }
        setContentView(R.layout.activity_timer_editor_switch);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.timer_EditTitle);
        // The first device decides the channel count, as in the delay editor.
        this.channelCount = ((SwitchDeviceInfo) getDevices().get(0)).getChannelCount();
        initViews();
        loadTimerItem();
    }

    private void initViews() {
        this.rootView = findViewById(R.id.root_layout);
        this.timeText = (TextView) findViewById(R.id.a_timer_editor_tvTime);
        this.actionText = (TextView) findViewById(R.id.a_timer_editor_tvAction);
        this.repeatCheckBox = (CheckBox) findViewById(R.id.a_timer_editor_checkBoxRepeated);
        this.weekPicker = (WeekPickView) findViewById(R.id.a_timer_editor_viewWeek);
        this.channelChecks = new CheckBox[]{
                (CheckBox) findViewById(R.id.a_timer_editor_cbChannel1),
                (CheckBox) findViewById(R.id.a_timer_editor_cbChannel2),
                (CheckBox) findViewById(R.id.a_timer_editor_cbChannel3),
                (CheckBox) findViewById(R.id.a_timer_editor_cbChannel4)};
        // Channel choices only exist on two- and four-channel devices.
        findViewById(R.id.ll_channel).setVisibility(this.channelCount > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < this.channelChecks.length; i++) {
            this.channelChecks[i].setVisibility(i < this.channelCount ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.a_timer_editor_Cancel).setOnClickListener(this);
        findViewById(R.id.a_timer_editor_Confirm).setOnClickListener(this);
        findViewById(R.id.a_timer_editor_layoutAction).setOnClickListener(this);
        this.timeText.setOnClickListener(this);
        this.repeatCheckBox.setOnClickListener(this);
        this.weekPicker.setOnWeekSelectListener(new TimerWeekPickListener(this));
    }

    private void loadTimerItem() {
        ArrayList<TimerDetailItem> items = getIntent().getParcelableArrayListExtra("TimerItems");
        String uniId = getIntent().getStringExtra("EditUniID");
        if (items != null) {
            this.timerItems.addAll(items);
        }
        this.editItem = null;
        if (uniId != null) {
            for (TimerDetailItem item : this.timerItems) {
                if (item.uniqueId.equalsIgnoreCase(uniId)) {
                    this.editItem = item;
                    break;
                }
            }
        }
        // A new timer switches channel 1 on two minutes from now; it joins the list on save.
        if (this.editItem == null) {
            this.editItem = TimerDetailItem.createAfterMinutes(2);
            this.editItem.action = 35;
            this.isNewItem = true;
        }
        this.editItem.enabled = true;
        bindTimerItem(this.editItem);
    }

    private void bindTimerItem(TimerDetailItem item) {
        this.timeText.setText(DateFormatter.formatTime(this.context, item.hour, item.minute));
        boolean[] weekdays = item.getWeekDays();
        if (TimerDetailItem.noneTrue(weekdays)) {
            this.weekPicker.setVisibility(View.GONE);
            this.repeatCheckBox.setChecked(false);
        } else {
            this.weekPicker.setVisibility(View.VISIBLE);
            this.weekPicker.setWeekSelect(weekdays);
            this.repeatCheckBox.setChecked(true);
        }
        int[] channels = {item.action, item.payload1, item.payload2, item.payload3};
        boolean anyOn = false;
        for (int i = 0; i < this.channelChecks.length; i++) {
            this.channelChecks[i].setChecked(channels[i] != 0);
            if (channels[i] == 35) {
                anyOn = true;
            }
        }
        this.actionState = anyOn ? 1 : 2;
        this.actionText.setText(getString(anyOn ? R.string.switch_on : R.string.switch_off));
    }

    private void showTimePicker() {
        TimePickerPopup picker = new TimePickerListener(this, this);
        picker.setTime(this.editItem.hour, this.editItem.minute);
        picker.showAtLocation(this.rootView);
    }

    private void showActionPicker() {
        ArrayList<ListValueItem> actions = new ArrayList<>();
        actions.add(new ListValueItem(1, getString(R.string.switch_on)));
        actions.add(new ListValueItem(2, getString(R.string.switch_off)));
        ActionSheetPopup popup = new SwitchStateListener(this, this);
        popup.setItems(actions);
        popup.showAtLocation(this.rootView);
    }

    private void onRepeatToggled() {
        if (this.repeatCheckBox.isChecked()) {
            this.weekPicker.setVisibility(View.VISIBLE);
            this.editItem.setSchedule(this.editItem.hour, this.editItem.minute, this.weekPicker.getWeekSelect());
        } else {
            this.weekPicker.setVisibility(View.GONE);
            this.editItem.setSchedule(this.editItem.hour, this.editItem.minute, new boolean[7]);
        }
    }

    private void saveTimer() {
        byte value = (byte) (this.actionState == 1 ? 35 : 36);
        if (this.channelCount == 1) {
            this.editItem.action = value;
            this.editItem.payload1 = 0;
            this.editItem.payload2 = 0;
            this.editItem.payload3 = 0;
        } else {
            this.editItem.action = this.channelChecks[0].isChecked() ? value : 0;
            this.editItem.payload1 = this.channelChecks[1].isChecked() ? value : 0;
            this.editItem.payload2 = this.channelCount == 4 && this.channelChecks[2].isChecked() ? value : 0;
            this.editItem.payload3 = this.channelCount == 4 && this.channelChecks[3].isChecked() ? value : 0;
        }
        if (this.isNewItem) {
            this.timerItems.add(this.editItem);
            this.isNewItem = false;
        }
        ArrayList<TimerDetailItem> timers = new ArrayList<>(this.timerItems);
        ArrayList<BaseDeviceInfo> localDevices = getLocalDevices();
        ArrayList<BaseDeviceInfo> remoteDevices = getRemoteDevices();
        TimerScheduleCommand localCommand = new TimerScheduleCommand(localDevices, timers);
        TimerScheduleCommand remoteCommand = new TimerScheduleCommand(remoteDevices, timers);
        showLoading(getString(R.string.str_Saving));
        sendCommands(localCommand, remoteCommand, new SaveTimerCallback(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.a_timer_editor_Cancel) {
            finish();
        } else if (id == R.id.a_timer_editor_Confirm) {
            saveTimer();
        } else if (id == R.id.a_timer_editor_checkBoxRepeated) {
            onRepeatToggled();
        } else if (id == R.id.a_timer_editor_layoutAction) {
            showActionPicker();
        } else if (id == R.id.a_timer_editor_tvTime) {
            showTimePicker();
        }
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
