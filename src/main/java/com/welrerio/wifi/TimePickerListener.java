/*
 * Time picker for the timer editor. It stores the chosen hour and minute in the edited item and
 * shows them in the time label, formatted for the activity's context.
 */
package com.welrerio.wifi;

import android.content.Context;

import base.common.util.DateFormatter;

import com.welrerio.wifi.UserControl.TimePickerPopup;

class TimePickerListener extends TimePickerPopup {
    final ActivityCMDTimerEditorSwitch activity;

    TimePickerListener(ActivityCMDTimerEditorSwitch act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onTimeSelected(int hour, int min) {
        activity.editItem.setTime(hour, min);
        activity.timeText.setText(DateFormatter.formatTime(activity.context, hour, min));
    }
}
