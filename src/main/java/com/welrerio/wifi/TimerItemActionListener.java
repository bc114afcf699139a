/*
 * Action sheet for one timer entry in the digital lights fragment. Item value 1 opens the timer
 * editor, value 2 removes the entry from the fragment's timer list and saves the list, and any
 * other value does nothing.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class TimerItemActionListener extends ActionSheetPopup {
   final TimerDetailItem timerItem;
   final DigitalLightsFragment owner;

   TimerItemActionListener(DigitalLightsFragment owner, Context context, TimerDetailItem timerItem) {
      super(context);
      this.owner = owner;
      this.timerItem = timerItem;
   }

   @Override
   public void onItemSelected(int position, ListValueItem item) {
      int value = item.value;
      if(value == 1) {
         this.owner.openTimerEditor(this.timerItem);
      } else if(value == 2) {
         // The list is changed before saveTimers runs, so the save sees the shortened list. remove
         // drops the first entry equal to this item.
         this.owner.timerItems.remove(this.timerItem);
         this.owner.saveTimers();
      }

   }
}
