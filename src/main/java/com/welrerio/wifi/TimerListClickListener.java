/*
 * Click listener that asks the timer fragment to read the timers from the device on every click.
 */
package com.welrerio.wifi;

import android.view.View;

class TimerListClickListener implements View.OnClickListener {
    final SwitchTimerFragment owner;

    TimerListClickListener(SwitchTimerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.readDeviceTimers();
    }
}
