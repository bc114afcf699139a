/*
 * Action sheet for the timer editor's switch action. Value 2 shows the off text and stores 2 as
 * actionState, and value 1 shows the on text and stores 1. Any other value leaves both the label
 * and actionState unchanged.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class SwitchStateListener extends ActionSheetPopup {
    final ActivityCMDTimerEditorSwitch activity;

    SwitchStateListener(ActivityCMDTimerEditorSwitch act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onItemSelected(int index, ListValueItem item) {
        int state = item.value;
        if (state == 2) {
            activity.actionText.setText(activity.getString(R.string.switch_off));
            activity.actionState = 2;
        } else if (state == 1) {
            activity.actionText.setText(activity.getString(R.string.switch_on));
            activity.actionState = 1;
        }
    }
}
