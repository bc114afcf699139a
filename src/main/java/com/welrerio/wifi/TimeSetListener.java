/*
 * Hour-and-minute picker that writes the confirmed time into a cycle timer's start hour and start
 * minute, enables saving and redraws the item. Unlike PairPickerListener, it leaves the plain hour
 * and minute fields untouched.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.UserControl.HourMinutePickerPopup;

class TimeSetListener extends HourMinutePickerPopup {
    final SwitchCycleFragment.CyclePagerAdapter owner;
    final CycleTimer model;

    TimeSetListener(SwitchCycleFragment.CyclePagerAdapter fragment, Context context, CycleTimer m) {
        super(context);
        owner = fragment;
        model = m;
    }

    @Override
    public void onTimeConfirmed(int hour, int min) {
        owner.fragment.setSaveEnabled(true);
        model.startHour = hour;
        model.startMinute = min;

        owner.refreshItem(model);
    }
}
