/*
 * Feeds a list of switch-device timers to an Android list view, building one row per timer. Each
 * row shows the trigger time, a repeat line (a one-off date, every day, or the weekdays with
 * unselected ones dimmed through HTML font tags) and the channel action, and the whole row is
 * faded to half opacity when the timer is disabled. The device passed in is used only for its
 * type. From that type a fresh device object gives the channel count, which picks the one-, two-
 * or four-channel text. Toggling a row's switch hands this adapter and that row's item to a
 * TimerSwitchListener.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.common.util.DateFormatter;

import com.all.view.SwitchButton;
import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Model.TimerDetailItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SwitchTimerAdapter extends BaseAdapter {
    /**
     * Not called in this class; it is package-visible, and each row's TimerSwitchListener is given
     * this adapter.
     */
    OnTimerSwitchListener listener;
    private BaseDeviceInfo deviceInfo;
    private Context context;
    private ArrayList<TimerDetailItem> items;

    public interface OnTimerSwitchListener {
        void onTimerChanged(TimerDetailItem timerDetailItem);
    }

    public SwitchTimerAdapter(Context context, ArrayList<TimerDetailItem> items, BaseDeviceInfo deviceInfo, OnTimerSwitchListener listener) {
        this.context = context;
        this.items = items;
        this.deviceInfo = deviceInfo;
        this.listener = listener;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        String r = "";
        // A new row is inflated on every call and convertView is ignored, so no state from another
        // item carries over, and setChecked below runs before any listener is attached.
        View view = View.inflate(this.context, R.layout.list_item_switch_timer, null);
        TimerDetailItem item = this.items.get(position);
        TextView tvTime = (TextView) view.findViewById(R.id.list_item_timer_list_tvTime);
        TextView tvDate = (TextView) view.findViewById(R.id.list_item_timer_list_tvDate);
        TextView tvMode = (TextView) view.findViewById(R.id.list_item_timer_list_tvMode);
        TextView tvChannel = (TextView) view.findViewById(R.id.list_item_timer_list_tvChannel);
        SwitchButton btnSwitch = (SwitchButton) view.findViewById(R.id.list_item_timer_list_SwitchButton);
        // Disabled timers are drawn at half opacity; the switch itself keeps full opacity.
        float DEFAULT = item.enabled ? 1.0f : 0.5f;
        tvTime.setAlpha(DEFAULT);
        tvDate.setAlpha(DEFAULT);
        tvMode.setAlpha(DEFAULT);
        tvChannel.setAlpha(DEFAULT);
        btnSwitch.setChecked(item.enabled);
        tvTime.setText(DateFormatter.formatTime(this.context, item.hour, item.minute));
        boolean[] week = item.getWeekDays();
        CharSequence tmp = "";
        // No weekday set means a one-off timer, shown as its date. The stored year counts from
        // 2000 and each part is padded to two digits, so month 3 prints as 03.
        if (TimerDetailItem.noneTrue(week)) {
            DecimalFormat df = new DecimalFormat("00");
            tmp = String.valueOf(df.format(item.year + 2000)) + '-' + df.format(item.month) + '-' + df.format(item.day);
        } else if (TimerDetailItem.allTrue(week)) {
            tmp = this.context.getString(R.string.TIMER_Every_Day);
        } else {
            // Index 0 is Sunday through index 6 Saturday, and each name token keeps a trailing
            // space. r collects the HTML that Html.fromHtml turns into styled text after the loop;
            // with only Monday and Wednesday set, Su, Tu, Th, Fr and Sa are wrapped in font tags
            // while Mo and We stay plain.
            for (int i = 0; i < week.length; i++) {
                boolean b = week[i];
                String token = "";
                if (i == 0) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Su)) + ' ';
                } else if (i == 1) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Mo)) + ' ';
                } else if (i == 2) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Tu)) + ' ';
                } else if (i == 3) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_We)) + ' ';
                } else if (i == 4) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Th)) + ' ';
                } else if (i == 5) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Fr)) + ' ';
                } else if (i == 6) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Sa)) + ' ';
                }
                // days that are not selected are shown in a dimmed color
                if (b) {
                    tmp = String.valueOf(r) + token;
                } else {
                    tmp = String.valueOf(r) + wrapInFontColor(token);
                }
                r = tmp.toString();
            }
            tmp = Html.fromHtml(r);
        }
        tvDate.setText(tmp);
        bindChannelState(tvMode, tvChannel, item);
        btnSwitch.setOnCheckedChangeListener(new TimerSwitchListener(this, item));
        return view;
    }

    private String wrapInFontColor(String str) {
        // Theme value 3 picks a light grey for the dimmed days, and any other theme (default 1)
        // picks a near-black one.
        return AppSettings.getInstance().getInt("AppTheme", 1) == 3 ? "<font color=\"#a0a0a0\">" + str + "</font>" : "<font color=\"#202020\">" + str + "</font>";
    }

    private void bindChannelState(TextView tvMode, TextView tvState, TimerDetailItem item) {
        // A fresh device is created from the type only to ask its channel count. One-channel
        // switches show on or off through action 35.
        SwitchDeviceInfo deviceInfo = (SwitchDeviceInfo) DeviceFactory.createDevice(this.deviceInfo.getDeviceType(), null);
        if (deviceInfo.getChannelCount() == 1) {
            tvState.setVisibility(View.GONE);
            tvMode.setText(this.context.getString(item.action == 35 ? R.string.switch_on : R.string.switch_off));
            return;
        }
        boolean[] channels = getChannelStates(item);
        // For two or four channels, each state reads as a channel label plus ON or OFF, separated
        // by spaces. Any other count leaves the state text empty, and the mode text is not set on
        // this path.
        if (channels != null) {
            String state = "";
            if (deviceInfo.getChannelCount() == 2) {
                tvState.setVisibility(View.VISIBLE);
                state = String.valueOf(App.getInstance().getString(R.string.main_list_channel_1)) + App.getInstance().getString(channels[0] ? R.string.txt_ON : R.string.txt_OFF) + ' ' + App.getInstance().getString(R.string.main_list_channel_2) + App.getInstance().getString(channels[1] ? R.string.txt_ON : R.string.txt_OFF);
            }
            if (deviceInfo.getChannelCount() == 4) {
                tvState.setVisibility(View.VISIBLE);
                state = String.valueOf(App.getInstance().getString(R.string.main_list_channel_1)) + App.getInstance().getString(channels[0] ? R.string.txt_ON : R.string.txt_OFF) + ' ' + App.getInstance().getString(R.string.main_list_channel_2) + App.getInstance().getString(channels[1] ? R.string.txt_ON : R.string.txt_OFF) + ' ' + App.getInstance().getString(R.string.main_list_channel_3) + App.getInstance().getString(channels[2] ? R.string.txt_ON : R.string.txt_OFF) + ' ' + App.getInstance().getString(R.string.main_list_channel_4) + App.getInstance().getString(channels[3] ? R.string.txt_ON : R.string.txt_OFF);
            }
            tvState.setText(state);
            return;
        }
        // With every channel off, the row reads like a one-channel switch turned off.
        tvState.setVisibility(View.GONE);
        tvMode.setText(R.string.switch_off);
    }

    // A channel value of 35 means the channel is switched on; null when all are off.
    private boolean[] getChannelStates(TimerDetailItem item) {
        // Slot 0 comes from action and slots 1 to 3 from payload1 to payload3, so a two-channel
        // device shows only the first two.
        boolean[] channels = new boolean[4];
        channels[0] = item.action == 35;
        channels[1] = item.payload1 == 35;
        channels[2] = item.payload2 == 35;
        channels[3] = item.payload3 == 35;
        for (boolean b : channels) {
            if (b) {
                return channels;
            }
        }
        return null;
    }
}
