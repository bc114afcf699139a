/*
 * Hour-and-minute picker for one cycle timer. Confirming writes the chosen time into afterHour and
 * afterMinute, enables saving on the fragment, and redraws the timer's page.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.UserControl.HourMinutePickerPopup;

class ValueDialogCallback extends HourMinutePickerPopup {
   final CycleTimer model;
   final SwitchCycleFragment.CyclePagerAdapter host;

   ValueDialogCallback(SwitchCycleFragment.CyclePagerAdapter host, Context context, CycleTimer model) {
      super(context);
      this.host = host;
      this.model = model;
   }

   @Override
   public void onTimeConfirmed(int hour, int minute) {
      this.host.fragment.setSaveEnabled(true);
      CycleTimer timer = this.model;
      // Both fields are set before refreshItem runs; picking 1 and 30 gives afterHour 1 and
      // afterMinute 30.
      timer.afterHour = hour;
      timer.afterMinute = minute;
      this.host.refreshItem(timer);
   }
}
