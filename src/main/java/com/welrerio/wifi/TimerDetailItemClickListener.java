/*
 * Action sheet for one timer entry. Value 1 opens the timer editor on the owner's list for this
 * entry's uniqueId. Value 2 removes the entry, saves the list, then redraws it. Other values do
 * nothing.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class TimerDetailItemClickListener extends ActionSheetPopup {
    final SwitchTimerFragment owner;
    final TimerDetailItem detail;

    TimerDetailItemClickListener(SwitchTimerFragment owner, Context context, TimerDetailItem detailItem) {
        super(context);
        this.owner = owner;
        this.detail = detailItem;
    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem) {
        int id = listValueItem.value;
        if (id == 1) {
            SwitchTimerFragment owner = this.owner;
            owner.openTimerEditor(owner.timerItems, detail.uniqueId);
        } else if (id == 2) {
            owner.timerItems.remove(detail);
            owner.saveTimers();
            owner.timerAdapter.notifyDataSetChanged();
        }
    }
}
