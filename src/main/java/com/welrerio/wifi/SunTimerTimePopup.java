/*
 * Time picker for the sun timer editor: the chosen time is written into editItem and shown in the
 * time label, formatted for the activity's context. The curve is not redrawn here; it reads the
 * new hour and minute on the next slider change.
 */
package com.welrerio.wifi;

import android.content.Context;

import base.common.util.DateFormatter;

import com.welrerio.wifi.UserControl.TimePickerPopup;

class SunTimerTimePopup extends TimePickerPopup {
    final ActivityCMDTimerEditorSun activity;

    SunTimerTimePopup(ActivityCMDTimerEditorSun activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(int hour, int minute) {
        this.activity.editItem.setTime(hour, minute);
        this.activity.timeText.setText(DateFormatter.format(this.activity.context, hour, minute));
    }
}
