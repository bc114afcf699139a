/*
 * Action sheet for choosing the kind of new timer. Value 0 opens the editor with false, and value
 * 1 opens it with true; both pass a null item. Any other value does nothing.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class ModeSelectListener extends ActionSheetPopup {
    final ActivityCMDTimerList activity;

    ModeSelectListener(ActivityCMDTimerList act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onItemSelected(int index, ListValueItem item) {
        int selected = item.value;
        if (selected == 0) {
            activity.openTimerEditor(null, false);
        } else if (selected == 1) {
            activity.openTimerEditor(null, true);
        }
    }
}
