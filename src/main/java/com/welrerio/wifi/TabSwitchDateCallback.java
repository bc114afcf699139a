/*
 * Receives the device clock read for the switch timer screen. Success passes the Calendar to
 * access$4200, and failure writes the electrify_state_failed string into the fragment's time
 * label.
 */
package com.welrerio.wifi;

import com.ryan.wifi.R;

import java.util.Calendar;

class TabSwitchDateCallback
        implements ActivityTabForSwitch.ClockCallback {
    final SwitchTimerFragment fragment;

    TabSwitchDateCallback(SwitchTimerFragment paramSwitchTimerFragment) {
        this.fragment = paramSwitchTimerFragment;
    }

    @Override
    public void onFailure() {
        this.fragment.timeText.setText(this.fragment.getActivity().getString(R.string.electrify_state_failed));
    }

    @Override
    public void onSuccess(Calendar paramCalendar) {
        SwitchTimerFragment.access$4200(this.fragment, paramCalendar);
    }
}
