/*
 * Relays a row's switch toggle from TimerListAdapter. When the adapter has a listener set, it
 * writes the new checked state into the row's timer item and passes that item to the listener;
 * otherwise nothing changes.
 */
package com.welrerio.wifi.adapter;

import android.widget.CompoundButton;

import com.welrerio.wifi.Model.TimerDetailItem;

class TimerListCheckedListener implements CompoundButton.OnCheckedChangeListener {
    TimerDetailItem item;
    final TimerListAdapter adapter;

    TimerListCheckedListener(TimerListAdapter adapter, TimerDetailItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.adapter.listener != null) {
            this.item.enabled = isChecked;
            this.adapter.listener.onTimerChanged(this.item);
        }
    }
}
