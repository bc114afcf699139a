package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

/**
 * Choice shown on the mic tab: value 0 closes the screen and goes back to the device list, value
 * 1 moves the app to the background so the recording goes on.
 */
class MicActionSheetPopup extends ActionSheetPopup {
    final ActivityTabBase owner;

    MicActionSheetPopup(ActivityTabBase owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index, ListValueItem item) {
        // Values other than 0 and 1 do nothing. moveTaskToBack(true) keeps the activity alive
        // instead of finishing it.
        if (item.value == 0) {
            this.owner.finish();
        } else if (item.value == 1) {
            this.owner.moveTaskToBack(true);
        }
    }
}
