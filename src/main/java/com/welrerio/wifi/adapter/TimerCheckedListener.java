/*
 * Reacts to a row's on/off switch in TimerDetailAdapter by writing the new checked state into the
 * row's timer item, then reporting that item through the adapter's TimerChangeListener.
 */
package com.welrerio.wifi.adapter;

import android.widget.CompoundButton;

import com.welrerio.wifi.Model.TimerDetailItem;

class TimerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TimerDetailAdapter adapter;
    final TimerDetailItem item;

    TimerCheckedListener(TimerDetailAdapter timerDetailAdapter, TimerDetailItem timerItem) {
        this.adapter = timerDetailAdapter;
        this.item = timerItem;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The item is updated before the callback, so the listener sees the new state.
        this.item.enabled = isChecked;
        this.adapter.listener.onTimerChanged(this.item);
    }
}
