/*
 * Passes the weekday choices from the week picker into the switch timer's editItem, keeping its
 * current hour and minute so only the repeat days change.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.view.WeekPickView;

class TimerWeekPickListener implements WeekPickView.WeekPickListener {
    final ActivityCMDTimerEditorSwitch fragment;

    TimerWeekPickListener(ActivityCMDTimerEditorSwitch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWeekChanged(boolean[] weeks) {
        this.fragment.editItem.setSchedule(this.fragment.editItem.hour, this.fragment.editItem.minute, weeks);
    }
}
