/*
 * onCreate stops early when there are no devices. Otherwise it reads the channel count from the
 * first device before building the views, since initViews shows or hides the channel boxes by that
 * count. Binding turns the four stored channel values into ticked boxes and an on/off choice.
 * saveTimer reverses that, writing the chosen value to ticked channels and 0 to the rest before
 * the base class sends the list.
 */
package com.welrerio.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.TimePickerPopup;

import java.util.ArrayList;

/**
 * Editor for one timer of a switch or socket (opened from SwitchTimerFragment). The channel
 * values are kept as in SwitchTimerAdapter: action holds channel 1 and payload1..payload3
 * channels 2..4, 35 switches a channel on, 36 off and 0 leaves it as it is. The whole list is
 * written back with TimerScheduleCommand.
 */
public class ActivityCMDTimerEditorSwitch extends ActivityCMDTimerEditorBase {
    TextView actionText;
    /**
     * 1 switches on and 2 switches off, the values SwitchStateListener sets.
     */
    int actionState = 1;

    /**
     * Stays 1 until onCreate reads the device. saveTimer treats 1 and 4 specially, and any other
     * count writes only channels 1 and 2.
     */
    private int channelCount = 1;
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
        bindTimerItem(this.editItem);
    }

    private void initViews() {
        initTimerViews();
        this.actionText = (TextView) findViewById(R.id.a_timer_editor_tvAction);
        this.channelChecks = new CheckBox[]{
                (CheckBox) findViewById(R.id.a_timer_editor_cbChannel1),
                (CheckBox) findViewById(R.id.a_timer_editor_cbChannel2),
                (CheckBox) findViewById(R.id.a_timer_editor_cbChannel3),
                (CheckBox) findViewById(R.id.a_timer_editor_cbChannel4)};
        // Channel choices only exist on two- and four-channel devices.
        findViewById(R.id.ll_channel).setVisibility(this.channelCount > 1 ? View.VISIBLE : View.GONE);
        // With 2 channels only boxes 1 and 2 show; with 1 channel the whole row is hidden as well.
        for (int i = 0; i < this.channelChecks.length; i++) {
            this.channelChecks[i].setVisibility(i < this.channelCount ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.a_timer_editor_layoutAction).setOnClickListener(this);
        this.weekPicker.setOnWeekSelectListener(new TimerWeekPickListener(this));
    }

    @Override
    TimerDetailItem newTimerItem() {
        // A new timer switches channel 1 on two minutes from now.
        TimerDetailItem item = TimerDetailItem.createAfterMinutes(2);
        // 35 in action switches channel 1 on.
        item.action = 35;
        return item;
    }

    private void bindTimerItem(TimerDetailItem item) {
        bindSchedule(item);
        // Index i matches channelChecks[i]: index 0 is action, and 1 to 3 are payload1 to
        // payload3.
        int[] channels = {item.action, item.payload1, item.payload2, item.payload3};
        boolean anyOn = false;
        for (int i = 0; i < this.channelChecks.length; i++) {
            // Any nonzero value, on or off, ticks the box; a channel left at 0 is unticked.
            this.channelChecks[i].setChecked(channels[i] != 0);
            if (channels[i] == 35) {
                anyOn = true;
            }
        }
        // One channel at 35 makes the whole timer read as on; otherwise, all zero included, it
        // reads as off. For example, {36, 35, 0, 0} shows on with boxes 1 and 2 ticked.
        this.actionState = anyOn ? 1 : 2;
        this.actionText.setText(getString(anyOn ? R.string.switch_on : R.string.switch_off));
    }

    @Override
    void showTimePicker() {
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

    @Override
    void saveTimer() {
        // 35 for on and 36 for off, taken from the action sheet's choice.
        byte value = (byte) (this.actionState == 1 ? 35 : 36);
        // A single-channel device ignores the boxes: channel 1 always gets the value, and the
        // others are cleared.
        if (this.channelCount == 1) {
            this.editItem.action = value;
            this.editItem.payload1 = 0;
            this.editItem.payload2 = 0;
            this.editItem.payload3 = 0;
        } else {
            this.editItem.action = this.channelChecks[0].isChecked() ? value : 0;
            this.editItem.payload1 = this.channelChecks[1].isChecked() ? value : 0;
            // Channels 3 and 4 are written only on four-channel devices, so a save on a
            // two-channel device sets them to 0 even if the boxes were ticked.
            this.editItem.payload2 = this.channelCount == 4 && this.channelChecks[2].isChecked() ? value : 0;
            this.editItem.payload3 = this.channelCount == 4 && this.channelChecks[3].isChecked() ? value : 0;
        }
        // The base call adds a new item and sends the list, so the channel values must be set
        // before it.
        super.saveTimer();
    }

    @Override
    ActivityBase.ActivityCloseListener saveCallback() {
        return new SaveTimerCallback(this);
    }

    @Override
    public void onClick(View view) {
        // Only the action row is handled here; time, repeat, Confirm and Cancel go to the base
        // class.
        if (view.getId() == R.id.a_timer_editor_layoutAction) {
            showActionPicker();
        } else {
            super.onClick(view);
        }
    }
}
