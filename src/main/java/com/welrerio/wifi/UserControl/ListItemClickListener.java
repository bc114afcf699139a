/*
 * Item-click listener for the action sheet's list. It looks up the tapped row in the owner's items
 * list by position, closes the sheet, then reports both the position and the item to
 * onItemSelected.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;
import android.widget.AdapterView;

import com.welrerio.wifi.Model.ListValueItem;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ActionSheetPopup owner;

    ListItemClickListener(ActionSheetPopup actionSheetPopup) {
        owner = actionSheetPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        ListValueItem p = owner.items.get(pos);
        owner.dismiss();
        owner.onItemSelected(pos,p);
    }
}
