/*
 * Saves the whole timer list through SwitchTimerFragment.saveTimers whenever the adapter reports a
 * change to any one timer; the changed item is not passed on.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.adapter.SwitchTimerAdapter;

class TimerDetailClickListener
        implements SwitchTimerAdapter.OnTimerSwitchListener {
    final SwitchTimerFragment fragment;

    TimerDetailClickListener(SwitchTimerFragment paramSwitchTimerFragment) {
        this.fragment = paramSwitchTimerFragment;
    }

    @Override
    public void onTimerChanged(TimerDetailItem paramTimerDetailItem) {
        this.fragment.saveTimers();
    }
}
