/*
 * Action sheet for the wiring type. It stores the chosen item's value, the icType set in
 * NewSymphonyActivity.wiring, as wiringIndex and refreshes the labels.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class WiringSelectListener extends ActionSheetPopup {

    final NewSymphonyActivity activity;

    WiringSelectListener(NewSymphonyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onItemSelected(int position, ListValueItem item) {
        activity.wiringIndex = item.value;
        activity.refreshLabels();
    }

}
