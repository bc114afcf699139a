/*
 * Time picker popup that writes the chosen hour and minute into one cycle timer's hour and minute
 * fields. It also enables saving on the fragment and redraws that item.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.UserControl.TimePickerPopup;

class PairPickerListener extends TimePickerPopup {
    final SwitchCycleFragment.CyclePagerAdapter owner;
    final CycleTimer model;
    PairPickerListener(SwitchCycleFragment.CyclePagerAdapter fragment, Context context, CycleTimer m) {
        super(context);
        owner = fragment;
        model = m;
    }

    @Override
    public void onTimeSelected(int hour, int minute) {
        owner.fragment.setSaveEnabled(true);
        model.hour = hour;
        model.minute = minute;

        // refreshItem runs after both fields are set, so the item redraws with the new values.
        owner.refreshItem(model);
    }
}
