/*
 * Binds delay-timer items for one device to list rows showing the target time, the schedule, the
 * switch action and a live countdown. getView builds each row, starts a DelayCountDownTimer for
 * enabled items and records it in the timers map keyed by item. cancelTimer stops a countdown, and
 * a countdown removes its own entry when it finishes. Toggling a row's switch goes through
 * TimerCheckedListener, which flips the item's enabled flag and calls the TimerChangeListener
 * given to the constructor. Channel labels depend on the channel count of the device type.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.common.util.DateFormatter;

import com.all.view.SwitchButton;
import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityCMDTimerEditorDelay;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Model.TimerDetailItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TimerDetailAdapter extends BaseAdapter {
    /**
     * Package-visible so DelayCountDownTimer can read strings through it.
     */
    Context context;
    private ArrayList<TimerDetailItem> items;
    /**
     * Holds at most one countdown per item: getView cancels the old one before putting a new one,
     * and DelayCountDownTimer.onFinish removes the entry.
     */
    HashMap<TimerDetailItem, CountDownTimer> timers = new HashMap<>();
    private BaseDeviceInfo deviceInfo;
    /**
     * Package-visible for TimerCheckedListener, which calls it after each switch toggle.
     */
    TimerChangeListener listener;

    /**
     * Callback fired when a row's switch changes an item's enabled flag.
     */
    public interface TimerChangeListener {
        void onTimerChanged(TimerDetailItem item);
    }
    
    /**
     * The item list is used by reference; the device info only supplies its device type, which
     * decides the channel labels.
     */
    public TimerDetailAdapter(Context _context, ArrayList<TimerDetailItem> _items, BaseDeviceInfo _deviceInfo, TimerChangeListener _listener) {
        this.context = _context;
        this.items = _items;
        this.deviceInfo = _deviceInfo;
        this.listener = _listener;
    }

    // Wraps the text in a font color matching the current app theme (3 = dark theme).
    private String applyFontColor(String str) {
        return (AppSettings.getInstance().getInt("AppTheme", 1) == 3 ? "<font color=\"#a0a0a0\">" : "<font color=\"#202020\">") + str + "</font>";
    }

    private void bindSwitchState(TextView modeView, TextView channelView, TimerDetailItem item) {
        // A new device of the same type is built only to read its channel count; the cast requires
        // that the type maps to a SwitchDeviceInfo.
        final SwitchDeviceInfo switchDeviceInfo = (SwitchDeviceInfo) DeviceFactory.createDevice(this.deviceInfo.getDeviceType(), null);
        String str = "";
        boolean[] channelStates;
        StringBuilder stringBuilder;
        // With one channel there is no channel line, and the mode reads on when the action equals
        // 35, off otherwise.
        if (switchDeviceInfo.getChannelCount() == 1) {
            channelView.setVisibility(View.GONE);
            modeView.setText(this.context.getString(item.action == 35 ? R.string.switch_on : R.string.switch_off));
        } else {
            // With several channels, the states come from the action and payload fields; null
            // means no channel is on.
            channelStates = getChannelStates(item);
            if (channelStates != null) {
                // Two channels: for example, action 35 and payload1 0 give the channel 1 label
                // plus ON, a space, then the channel 2 label plus OFF.
                if (switchDeviceInfo.getChannelCount() == 2) {
                    channelView.setVisibility(View.VISIBLE);
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(App.getInstance().getString(R.string.main_list_channel_1));
                    stringBuilder.append(App.getInstance().getString(channelStates[0] ? R.string.txt_ON : R.string.txt_OFF));
                    stringBuilder.append(" ");
                    stringBuilder.append(App.getInstance().getString(R.string.main_list_channel_2));
                    stringBuilder.append(App.getInstance().getString(channelStates[1] ? R.string.txt_ON : R.string.txt_OFF));
                    str = stringBuilder.toString();
                }
                // Four channels append all four label and state pairs; any other count leaves the
                // channel text empty.
                if (switchDeviceInfo.getChannelCount() == 4) {
                    channelView.setVisibility(View.VISIBLE);
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(App.getInstance().getString(R.string.main_list_channel_1));
                    stringBuilder.append(App.getInstance().getString(channelStates[0] ? R.string.txt_ON : R.string.txt_OFF));
                    stringBuilder.append(" ");
                    stringBuilder.append(App.getInstance().getString(R.string.main_list_channel_2));
                    stringBuilder.append(App.getInstance().getString(channelStates[1] ? R.string.txt_ON : R.string.txt_OFF));
                    stringBuilder.append(" ");
                    stringBuilder.append(App.getInstance().getString(R.string.main_list_channel_3));
                    stringBuilder.append(App.getInstance().getString(channelStates[2] ? R.string.txt_ON : R.string.txt_OFF));
                    stringBuilder.append(" ");
                    stringBuilder.append(App.getInstance().getString(R.string.main_list_channel_4));
                    stringBuilder.append(App.getInstance().getString(channelStates[3] ? R.string.txt_ON : R.string.txt_OFF));
                    str = stringBuilder.toString();
                }
                channelView.setText(str);
            } else {
                // With no channel on, the row shows the off action and hides the channel line.
                channelView.setVisibility(View.GONE);
                modeView.setText(R.string.TIMER_Edit_Action_Off);
            }
        }
    }

    /**
     * Shows either the repeat days or, for a one-off timer with no weekday set, the stored date.
     */
    private void bindSchedule(TextView textView, TimerDetailItem item) {
        CharSequence str;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        boolean[] weekdays = item.getWeekDays();
        StringBuilder stringBuilder;
        // If no weekday is set, the timer shows its date; if allTrue holds, it shows the every-day
        // text; otherwise it shows the day labels.
        if (!TimerDetailItem.noneTrue(weekdays)) {
            if (TimerDetailItem.allTrue(weekdays)) {
                str = this.context.getString(R.string.TIMER_Every_Day);
            } else {
                String days = "";
                // Index 0 is Sunday through index 6, Saturday; each label gets a trailing space,
                // and an index past 6 adds nothing.
                for (int day = 0; day < weekdays.length; day++) {
                    String dayLabel;
                    if (day == 0) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(this.context.getString(R.string.TIMER_Su));
                        stringBuilder.append(" ");
                        dayLabel = stringBuilder.toString();
                    } else if (day == 1) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(this.context.getString(R.string.TIMER_Mo));
                        stringBuilder.append(" ");
                        dayLabel = stringBuilder.toString();
                    } else if (day == 2) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(this.context.getString(R.string.TIMER_Tu));
                        stringBuilder.append(" ");
                        dayLabel = stringBuilder.toString();
                    } else if (day == 3) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(this.context.getString(R.string.TIMER_We));
                        stringBuilder.append(" ");
                        dayLabel = stringBuilder.toString();
                    } else if (day == 4) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(this.context.getString(R.string.TIMER_Th));
                        stringBuilder.append(" ");
                        dayLabel = stringBuilder.toString();
                    } else if (day == 5) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(this.context.getString(R.string.TIMER_Fr));
                        stringBuilder.append(" ");
                        dayLabel = stringBuilder.toString();
                    } else if (day == 6) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(this.context.getString(R.string.TIMER_Sa));
                        stringBuilder.append(" ");
                        dayLabel = stringBuilder.toString();
                    } else {
                        dayLabel = "";
                    }
                    // Days that are not selected are shown in the dimmed theme color.
                    if (weekdays[day]) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(days);
                        stringBuilder.append(dayLabel);
                    } else {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(days);
                        stringBuilder.append(applyFontColor(dayLabel));
                    }
                    days = stringBuilder.toString();
                }
                // Html.fromHtml turns the font tags into colored spans, so selected days keep the
                // normal color and the rest are dimmed.
                str = Html.fromHtml(days);
            }
        } else {
            stringBuilder = new StringBuilder();
            // The year is stored as an offset from 2000, and each part is padded to at least two
            // digits, so month 3 prints as 03.
            stringBuilder.append(decimalFormat.format((long) (item.year + 2000)));
            stringBuilder.append("-");
            stringBuilder.append(decimalFormat.format((long) item.month));
            stringBuilder.append("-");
            stringBuilder.append(decimalFormat.format((long) item.day));
            str = stringBuilder.toString();
        }
        textView.setText(str);
    }

    // Returns the on-state of each channel, or null when no channel is switched on.
    private boolean[] getChannelStates(TimerDetailItem item) {
        // Element 0 comes from action and elements 1 to 3 from payload1 to payload3; a channel
        // counts as on when its value equals 35.
        boolean[] states = new boolean[]{item.action == 35, item.payload1 == 35, item.payload2 == 35, item.payload3 == 35};
        for (boolean state : states) {
            if (state) {
                return states;
            }
        }
        return null;
    }

    /**
     * Stops the item's running countdown if there is one; the map entry stays until it is replaced
     * or the countdown finishes.
     */
    public void cancelTimer(TimerDetailItem item) {
        CountDownTimer countDownTimer = this.timers.get(item);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Ids are positions.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Every call inflates a new row and, for enabled items, cancels any earlier countdown for the
     * item and starts a new one; the map keeps only the newest per item.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        
        // A new row is inflated on every call, so a row never carries listeners or alpha left over
        // from another item.
        View inflate = View.inflate(this.context, R.layout.list_item_switch_delay, null);
        TimerDetailItem item = this.items.get(i);
    	TextView timeText = (TextView) inflate.findViewById(R.id.list_item_timer_list_tvTime);
        TextView dateText = (TextView) inflate.findViewById(R.id.list_item_timer_list_tvDate);
        TextView modeText = (TextView) inflate.findViewById(R.id.list_item_timer_list_tvMode);
        TextView channelText = (TextView) inflate.findViewById(R.id.list_item_timer_list_tvChannel);
        TextView delayText =(TextView) inflate.findViewById(R.id.tv_delay_time);
        SwitchButton switchBtn = (SwitchButton) inflate.findViewById(R.id.list_item_timer_list_SwitchButton);
        // Enabled items are drawn at full opacity and get a countdown; disabled items are dimmed
        // and show the disabled text instead.
        if (item.enabled) {
            timeText.setAlpha(1.0f);
            dateText.setAlpha(1.0f);
            modeText.setAlpha(1.0f);
            channelText.setAlpha(1.0f);
            delayText.setAlpha(1.0f);
            Calendar instance = Calendar.getInstance();
            // Calendar months are zero-based, hence month - 1, and the year is rebuilt from its
            // 2000 offset. The milliseconds field keeps the current time's value, because set does
            // not touch it.
            instance.set(item.year + 2000, item.month - 1, item.day, item.hour, item.minute, item.second);
            ActivityCMDTimerEditorDelay.DelayDuration until = ActivityCMDTimerEditorDelay.durationUntil(instance.getTimeInMillis());
            // Shows the remaining time straight away, before the countdown's first tick.
            delayText.setText(String.format(App.getInstance().getString(R.string.delay_timer_time_different), new Object[]{Integer.valueOf(until.days), Integer.valueOf(until.hours), Integer.valueOf(until.minutes), Integer.valueOf(until.seconds)}));
            // Cancels any countdown from an earlier bind of this item, so only one countdown
            // updates its row.
            cancelTimer(item);
            // Ticks every 1000 ms for until.millis; delayText fills the first view slot, which is
            // the one onTick writes into.
            DelayCountDownTimer delayCountDownTimer = new DelayCountDownTimer(this, until.millis, 1000, delayText, timeText, dateText, modeText, channelText, item);
            delayCountDownTimer.start();
            // Replaces any earlier map entry for this item.
            this.timers.put(item, delayCountDownTimer);
        } else {
            timeText.setAlpha(0.5f);
            dateText.setAlpha(0.5f);
            modeText.setAlpha(0.5f);
            channelText.setAlpha(0.5f);
            delayText.setAlpha(0.5f);
            delayText.setText(this.context.getString(R.string.delay_timer_forbid));
            // Stops a countdown left over from when the item was enabled.
            cancelTimer(item);
        }
        // The switch is set before its listener is attached, so binding does not fire
        // onTimerChanged.
        switchBtn.setChecked(item.enabled);
        timeText.setText(DateFormatter.formatTime(this.context, item.hour, item.minute));
        bindSchedule(dateText, item);
        bindSwitchState(modeText, channelText, item);
        
        // From here on, toggling the switch updates item.enabled and notifies the listener.
        switchBtn.setOnCheckedChangeListener(new TimerCheckedListener(this, item));
        return inflate;
    }
}
