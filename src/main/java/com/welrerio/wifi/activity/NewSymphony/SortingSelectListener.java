/*
 * Action sheet for the colour order. It stores the chosen item's value, one of the order codes 0
 * to 5, in sortingIndex and refreshes the activity's labels.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class SortingSelectListener extends ActionSheetPopup {

    final NewSymphonyActivity activity;

    SortingSelectListener(NewSymphonyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onItemSelected(int position, ListValueItem item) {
        activity.sortingIndex = item.value;
        activity.refreshLabels();
    }

}
