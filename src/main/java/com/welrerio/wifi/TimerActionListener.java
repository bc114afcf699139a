/*
 * Action sheet for an existing timer. Value 1 opens the editor for the item, value 2 deletes it,
 * and any other value does nothing.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class TimerActionListener extends ActionSheetPopup {
    final ActivityCMDTimerList activity;
    final TimerDetailItem item;

    TimerActionListener(ActivityCMDTimerList act, Context context, TimerDetailItem i) {
        super(context);
        activity = act;
        item = i;
    }

    @Override
    public void onItemSelected(int act, ListValueItem listitem) {
        int action = listitem.value;
        if (action == 1) {  //Edit
            // -95 and -94 are the signed-byte forms of 0xA1 and 0xA2. This test therefore opens
            // the editor with true for those two codes whether action holds them signed or
            // unsigned; every other code uses false.
            if (item.action == -95
                    || item.action == -94
                    || item.action == 0xA1
                    || item.action == 0xA2) {
                activity.openTimerEditor(item, true);
            } else {
                activity.openTimerEditor(item, false);
            }
        } else if (action == 2) {  //Delete
            // The item is removed from timerItems before saveTimers is called.
            activity.timerItems.remove(item);
            activity.saveTimers();
        }
    }
}
