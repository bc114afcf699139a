/*
 * Date picker popup that writes the chosen date into one cycle timer, enables saving on the
 * fragment and redraws that item.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.UserControl.DatePickerPopup;

class DatePickerListener extends DatePickerPopup {
    final SwitchCycleFragment.CyclePagerAdapter owner;
    final CycleTimer model;
    DatePickerListener(SwitchCycleFragment.CyclePagerAdapter fragment, Context context, CycleTimer m) {
        super(context);
        owner = fragment;
        model = m;
    }

    @Override
    public void onDateSelected(int year, int month, int days) {
        owner.fragment.setSaveEnabled(true);
        // The year is stored as its offset from 2000. The month is stored one above the value
        // received, so 0 becomes 1. The day is kept as given.
        model.year = year - 2000;
        model.month = month + 1;
        model.day = days;

        owner.refreshItem(model);
    }
}
