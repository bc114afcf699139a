/*
 * Shows an action sheet for one custom mode and dispatches on the chosen item's value, matching
 * the list built by DynamicModeFragment.showItemMenu: 0 deletes, 1 edits and any other value does
 * nothing.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.dao.SceneHelper;

class DynamicItemActionDialog
        extends ActionSheetPopup {
    final DynamicModeFragment owner;
    final CustomMode item;

    DynamicItemActionDialog(DynamicModeFragment paramDynamicModeFragment, Context paramContext, CustomMode paramCustomMode) {
        super(paramContext);
        this.owner = paramDynamicModeFragment;
        this.item = paramCustomMode;
    }

    @Override
    public void onItemSelected(int paramInt, ListValueItem paramListValueItem) {
        switch (paramListValueItem.value) {
            default:
                return;
            case 0:
                // Deletion removes the stored group by its unique id first, then the in-memory
                // entry, then refreshes the adapter that displays customModes.
                SceneHelper.removeGroupById(this.owner.activity, this.item.getUniId());
                this.owner.customModes.remove(this.item);
                this.owner.customAdapter.notifyDataSetChanged();
                return;
            case 1:
                // Editing opens ActivityCustomMode for this mode; the list is reloaded when that
                // activity returns OK.
                DynamicModeFragment.access$3900(this.owner, this.item);
        }
    }
}
