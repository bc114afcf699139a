/*
 * Handles a row's on/off switch for SwitchTimerAdapter by storing the checked state in the timer
 * item's enabled flag, then passing the item to the adapter's listener through onTimerChanged.
 */
package com.welrerio.wifi.adapter;

import android.widget.CompoundButton;

import com.welrerio.wifi.Model.TimerDetailItem;

class TimerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SwitchTimerAdapter adapter;
    final TimerDetailItem item;

    TimerSwitchListener(SwitchTimerAdapter switchTimerAdapter, TimerDetailItem timerItem) {
        this.adapter = switchTimerAdapter;
        this.item = timerItem;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Updated first, so the callback sees the new value.
        this.item.enabled = isChecked;
        this.adapter.listener.onTimerChanged(this.item);
    }
}
