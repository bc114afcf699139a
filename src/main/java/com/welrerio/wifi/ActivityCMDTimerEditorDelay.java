/*
 * Edits one countdown timer for a switch device with one, two or four channels, then sends the
 * device's whole timer list back. onCreate reads the channel count from the first device.
 * bindViews then builds the channel toggles and the day, hour and minute wheels, and only after
 * that does initTimerItem load the list from the intent and show the chosen or a new item, since
 * showing an item needs the wheels. saveTimer turns the wheel values into a date counted from now
 * and writes it, with the on or off choice per channel, into the item. It then sends one
 * TimerBatch to the local devices and one to the remote devices.
 */
package com.welrerio.wifi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.TimerBatch;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ucPopupSymphonySetting.ListItemValue;
import com.welrerio.wifi.view.WheelView.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityCMDTimerEditorDelay extends ActivityCMDBase {
    private Context appContext;
    private LinearLayout channelLayout;
    private RadioGroup actionGroup;
    private RadioButton actionOnButton;
    private RadioButton actionOffButton;
    private TextView channel1Text;
    private TextView channel2Text;
    private TextView channel3Text;
    private TextView channel4Text;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private Button saveButton;

    /**
     * Set in onCreate before bindViews and read by showItem and saveTimer. A value other than 1, 2
     * or 4 leaves the action radio and the channel fields untouched in both.
     */
    private int channelCount;
    private ArrayList<ListItemValue> dayItems;
    private ArrayList<ListItemValue> hourItems;
    private ArrayList<ListItemValue> minuteItems;
    /**
     * Every timer of the device as passed in the intent. The edited item is one of its entries,
     * and the whole list is sent on save.
     */
    private ArrayList<TimerDetailItem> timerItems = new ArrayList<>();
    private TimerDetailItem currentItem;
    /**
     * True while a freshly created item has not yet been appended to timerItems. saveTimer clears
     * it so that a second save does not add the item twice.
     */
    private boolean isNewItem = false;


    private void initTimerItem() {
        // The extra is copied into the field list, so the field stays a usable empty list when the
        // intent has no such extra.
        final ArrayList<TimerDetailItem> timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
        final String uniId = getIntent().getStringExtra("EditUniID");
        if (timerItems != null)
            this.timerItems.addAll(timerItems);
        // A found item is the same object held in the list, so the edits in saveTimer change that
        // entry in place.
        currentItem = findItemByUniId(this.timerItems, uniId);
        if (currentItem == null) {
            // With no id given or no match, this is a new item: 35 in the first field and 36 in
            // the other three. It is appended to the list only on save.
            currentItem = TimerDetailItem.createAfterMinutes(2);
            currentItem.action = 35;
            currentItem.payload1 = 36;
            currentItem.payload2 = 36;
            currentItem.payload3 = 36;
            isNewItem = true;
        }

        currentItem.enabled = true;
        showItem(currentItem);
    }

    private void bindViews() {
        actionGroup = (RadioGroup) findViewById(R.id.rg_action);
        actionOnButton = (RadioButton) findViewById(R.id.rb_action_on);
        actionOffButton = (RadioButton) findViewById(R.id.rb_action_off);
        channelLayout = (LinearLayout) findViewById(R.id.ll_channel);
        channel1Text = (TextView) findViewById(R.id.select_channel_1);
        channel2Text = (TextView) findViewById(R.id.select_channel_2);
        channel3Text = (TextView) findViewById(R.id.select_channel_3);
        channel4Text = (TextView) findViewById(R.id.select_channel_4);
        dayWheel = (WheelView) findViewById(R.id.wv_day);
        hourWheel = (WheelView) findViewById(R.id.wv_hour);
        minuteWheel = (WheelView) findViewById(R.id.wv_minute);
        saveButton = (Button) findViewById(R.id.btn_save);
        // A tap on a channel label chooses or clears that channel.
        View.OnClickListener channelToggle = v -> v.setActivated(!v.isActivated());
        channel1Text.setOnClickListener(channelToggle);
        channel2Text.setOnClickListener(channelToggle);
        channel3Text.setOnClickListener(channelToggle);
        channel4Text.setOnClickListener(channelToggle);

        // Channel labels are offered only when the device has more than one channel. With one
        // channel, the radio alone sets the action.
        if (channelCount > 1)
            channelLayout.setVisibility(View.VISIBLE);
        else
            channelLayout.setVisibility(View.GONE);

        int numColor = getResources().getColor(R.color.ContentTextColor2);
        int selColor = getResources().getColor(R.color.ContentTextColor1);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(selColor);

        // Each wheel list holds value i at index i, so a selected index and its value are equal:
        // days 0 to 366, hours 0 to 23, minutes 0 to 59.
        dayItems = new ArrayList<>();
        for (int i = 0; i < 367; i++)
            dayItems.add(new ListItemValue(i, String.valueOf(i)));
        dayWheel.setDividerConfig(dividerConfig);
        dayWheel.setTextColors(numColor, selColor);
        dayWheel.setOffset(2);
        dayWheel.setTextSize(16f);
        dayWheel.setCycleDisable(false);
        dayWheel.setItems(dayItems);

        hourItems = new ArrayList<>();
        for (int i = 0; i < 24; i++)
            hourItems.add(new ListItemValue(i, String.valueOf(i)));
        hourWheel.setDividerConfig(dividerConfig);
        hourWheel.setTextColors(numColor, selColor);
        hourWheel.setOffset(2);
        hourWheel.setTextSize(16f);
        hourWheel.setCycleDisable(false);
        hourWheel.setItems(hourItems);

        minuteItems = new ArrayList<>();
        for (int i = 0; i < 60; i++)
            minuteItems.add(new ListItemValue(i, String.valueOf(i)));
        minuteWheel.setDividerConfig(dividerConfig);
        minuteWheel.setTextColors(numColor, selColor);
        minuteWheel.setOffset(2);
        minuteWheel.setTextSize(16f);
        minuteWheel.setCycleDisable(false);
        minuteWheel.setItems(minuteItems);

        saveButton.setOnClickListener(new CmdTimerDelayClickListener(this));
    }

    /**
     * Matches ignoring case and returns the first hit. A null id returns null without scanning.
     */
    private TimerDetailItem findItemByUniId(ArrayList<TimerDetailItem> items, String uniId) {
        if (uniId == null)
            return null;
        for (TimerDetailItem ti : items) {
            if (ti.uniqueId.equalsIgnoreCase(uniId))
                return ti;
        }
        return null;
    }

    private void showItem(TimerDetailItem item) {
        if (channelCount == 1) {
            actionGroup.check(item.action == 35 ? R.id.rb_action_on : R.id.rb_action_off);
        } else if (channelCount == 2) {
            // "On" is checked if any channel carries 35, and each channel label is chosen
            // (activated) only when its own field matches the action (35 for on, 36 for off).
            actionGroup.check(item.action == 35 || item.payload1 == 35 ? R.id.rb_action_on : R.id.rb_action_off);
            // The channel test uses the radio state just checked above. In on mode only channels
            // holding 35 light up, and in off mode only those holding 36, so a channel holding 0
            // is never shown as chosen.
            final int sel = actionOnButton.isChecked() ? 35 : 36;
            channel1Text.setActivated(item.action == sel);
            channel2Text.setActivated(item.payload1 == sel);
        } else if (channelCount == 4) {
            actionGroup.check(item.action == 35 || item.payload1 == 35 || item.payload2 == 35 || item.payload3 == 35 ? R.id.rb_action_on : R.id.rb_action_off);
            final int sel = actionOnButton.isChecked() ? 35 : 36;
            channel1Text.setActivated(item.action == sel);
            channel2Text.setActivated(item.payload1 == sel);
            channel3Text.setActivated(item.payload2 == sel);
            channel4Text.setActivated(item.payload3 == sel);
        }

        // Calendar months count from 0, hence month - 1 below. set leaves the current milliseconds
        // in place; they stay under a second and are dropped along with the seconds.
        Calendar cal = Calendar.getInstance();
        // the item stores the year as an offset from 2000
        cal.set(item.year + 2000, item.month - 1, item.day, item.hour, item.minute, item.second);
        // Converts the stored moment back into time left from now. Seconds are dropped, so a timer
        // 2 minutes 50 seconds away shows 0 days, 0 hours, 2 minutes.
        final DelayDuration dd = durationUntil(cal.getTimeInMillis());
        dayWheel.setSelectedIndex(dd.days);
        hourWheel.setSelectedIndex(dd.hours);
        minuteWheel.setSelectedIndex(dd.minutes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmdtimer_editor_delay);
        appContext = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new CloseClickListener(this));
        this.setTitle(R.string.dalay_EditTitle);

        // Only the first device decides the channel count, and it must be a SwitchDeviceInfo or
        // the cast throws ClassCastException.
        final SwitchDeviceInfo device = (SwitchDeviceInfo) getDevices().get(0);
        channelCount = device.getChannelCount();

        bindViews();
        initTimerItem();
    }

    final void saveTimer() {
        final DelayDuration dd = new DelayDuration();
        // Reading the value through the index gives the same number, since each list stores value
        // i at index i.
        dd.days = dayItems.get(dayWheel.getSelectedIndex()).getValue();
        dd.hours = hourItems.get(hourWheel.getSelectedIndex()).getValue();
        dd.minutes = minuteItems.get(minuteWheel.getSelectedIndex()).getValue();

        // The target is now plus the chosen offset. It is rejected when 59 seconds or less away,
        // so 0/0/0 always fails, while 0/0/1, about 60000 ms ahead, passes.
        final Calendar targetCalendar = targetCalendar(dd);
        if (dd.isDueSoon(targetCalendar)) {
            Toast.makeText(appContext, getString(R.string.delay_time_error), Toast.LENGTH_SHORT).show();
            return;
        }

        currentItem.enabled = true;
        // Stored fields are the year less 2000, the month counted from 1, and the current second
        // carried over from now.
        currentItem.year = (targetCalendar.get(Calendar.YEAR) - 2000);
        currentItem.month = (targetCalendar.get(Calendar.MONTH) + 1);
        currentItem.day = targetCalendar.get(Calendar.DAY_OF_MONTH);
        currentItem.hour = targetCalendar.get(Calendar.HOUR_OF_DAY);
        currentItem.minute = targetCalendar.get(Calendar.MINUTE);
        currentItem.second = targetCalendar.get(Calendar.SECOND);

        // 35 means on and 36 means off. A channel whose label is not chosen gets 0, and channels
        // the device lacks are always 0.
        final int actionOnOff = actionGroup.getCheckedRadioButtonId() == R.id.rb_action_on ? 35 : 36;
        if (channelCount == 1) {
            currentItem.action = actionOnOff;
            currentItem.payload1 = 0;
            currentItem.payload2 = 0;
            currentItem.payload3 = 0;
        } else if (channelCount == 2) {
            // Only the labels the user chose get the action. For example, with two channels, off
            // chosen and only label 2 active, the result is action 0 and payload1 36. The byte
            // casts keep the value, as 35 and 36 fit in a byte.
            currentItem.action = channel1Text.isActivated() ? actionOnOff : 0;
            currentItem.payload1 = channel2Text.isActivated() ? (byte) actionOnOff : 0;
            currentItem.payload2 = 0;
            currentItem.payload3 = 0;
        } else if (channelCount == 4) {
            currentItem.action = channel1Text.isActivated() ? actionOnOff : 0;
            currentItem.payload1 = channel2Text.isActivated() ? (byte) actionOnOff : 0;
            currentItem.payload2 = channel3Text.isActivated() ? (byte) actionOnOff : 0;
            currentItem.payload3 = channel4Text.isActivated() ? (byte) actionOnOff : 0;
        }

        if (isNewItem) {
            timerItems.add(currentItem);
            isNewItem = false;
        }
        // Both commands share this one copy, taken after the append, so they carry the same items.
        ArrayList<TimerDetailItem> timerItems2Save = new ArrayList<>(timerItems);

        ArrayList<BaseDeviceInfo> localDevices = getLocalDevices();
        ArrayList<BaseDeviceInfo> remoteDevices = getRemoteDevices();
        // The same items go to the local and to the remote device lists as two separate batches.
        final TimerBatch cmdcTimer = new TimerBatch(localDevices, timerItems2Save);
        final TimerBatch rcmdcTimer = new TimerBatch(remoteDevices, timerItems2Save);
        showLoading(getString(R.string.str_Saving));
        sendCommands(cmdcTimer, rcmdcTimer, new TimerSaveCallback(this));
    }

    /**
     * Splits the gap between ms and now into whole days, hours, minutes and seconds. For example,
     * a gap of 90061000 ms gives 1 day (86400000); the 3661000 left gives 1 hour, then 61000 gives
     * 1 minute and 1000 gives 1 second. A past target gives zero or negative parts, as Java
     * division truncates toward zero.
     */
    public static DelayDuration durationUntil(long ms) {
        final DelayDuration ret = new DelayDuration();
        final Calendar cal = Calendar.getInstance();
        ret.millis = ms - cal.getTimeInMillis();
        ret.days = (int) (ret.millis / 86400000L);
        ret.hours = (int) (ret.millis % 86400000L / 3600000L);
        ret.minutes = (int) (ret.millis % 86400000L % 3600000L / 60000L);
        ret.seconds = (int) (ret.millis % 86400000L % 3600000L % 60000L) / 1000;
        return ret;
    }

    /**
     * Same split as durationUntil, but of a plain length, with no reference to the current time.
     */
    public static DelayDuration splitMillis(long millis) {
        final DelayDuration ret = new DelayDuration();
        ret.millis = millis;
        ret.days = (int) (ret.millis / 86400000L);
        ret.hours = (int) (ret.millis % 86400000L / 3600000L);
        ret.minutes = (int) (ret.millis % 86400000L % 3600000L / 60000L);
        ret.seconds = (int) (ret.millis % 86400000L % 3600000L % 60000L) / 1000;
        return ret;
    }

    /**
     * Adds the parts to now one field at a time. Calendar.add carries overflow, so 23 hours added
     * at 02:00 lands on 01:00 the next day. The duration's seconds and millis are not used.
     */
    public static Calendar targetCalendar(DelayDuration dd) {
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, dd.days);
        cal.add(Calendar.HOUR_OF_DAY, dd.hours);
        cal.add(Calendar.MINUTE, dd.minutes);
        return cal;
    }

    /**
     * Holds a time span both as raw millis and as parts. Which fields are filled depends on the
     * producer; saveTimer fills only days, hours and minutes.
     */
    public static class DelayDuration {
        public long millis;
        public int days;
        public int hours;
        public int minutes;
        public int seconds;

        /**
         * Ignores this object's fields and measures only the given target against the current
         * time. A gap of 59000 ms or less counts as too soon.
         */
        public boolean isDueSoon(Calendar target) {
            final Calendar now = Calendar.getInstance();
            return target.getTimeInMillis() - now.getTimeInMillis() <= 59000;
        }
    }
}
