/*
 * Opens the fragment's timer editor on click, passing the fragment's current timerItems list and
 * an empty string as the second argument.
 */
package com.welrerio.wifi;

import android.view.View;

class DeviceCommandClickListener
        implements View.OnClickListener {
    final SwitchTimerFragment fragment;

    DeviceCommandClickListener(SwitchTimerFragment paramSwitchTimerFragment) {
        this.fragment = paramSwitchTimerFragment;
    }

    @Override
    public void onClick(View paramView) {
        this.fragment.openTimerEditor(this.fragment.timerItems, "");
    }
}
