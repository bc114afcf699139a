/*
 * Timer list change listener that saves all of the fragment's timers whenever any one item
 * changes. The changed item itself is not passed on.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.adapter.TimerListAdapter;

class TimerItemClickListener implements TimerListAdapter.OnTimerItemChangeListener {
    final DigitalLightsFragment owner;
    TimerItemClickListener(DigitalLightsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTimerChanged(TimerDetailItem item) {
        owner.saveTimers();
    }
}
