/*
 * Action sheet for choosing brightness. The chosen item's value is taken as a percentage and
 * applied to the captured device list through the main fragment.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

import java.util.ArrayList;

class ListSelectListener extends ActionSheetPopup {
    final MainFragment owner;
    final ArrayList list;
    final boolean fromNearby;

    ListSelectListener(MainFragment fragment, Context context, ArrayList deviceList, boolean fromN) {
        super(context);
        owner = fragment;
        list = deviceList;
        fromNearby = fromN;
    }

    @Override
    public void onItemSelected(int index, ListValueItem item) {
        int percent = item.value;

        // Both the list and fromNearby are the values captured at construction, not values read at
        // selection time.
        this.owner.setDeviceBrightness(list, fromNearby, percent);
    }
}
