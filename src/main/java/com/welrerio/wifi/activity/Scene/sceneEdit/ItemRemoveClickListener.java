/*
 * Confirmation sheet for removing one scene entry. On value 0, it looks up the entry at the stored
 * position, removes it from the presenter's sceneItems and adds it to deletedItems. It then
 * refreshes the presenter's list state and data. Any other value changes nothing.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class ItemRemoveClickListener extends ActionSheetPopup {

    final SceneEditPresenter owner;
    final int position;

    ItemRemoveClickListener(SceneEditPresenter sceneEditFragment, Context baseActivity, int removedPosition) {

        super(baseActivity);

        this.owner = sceneEditFragment;
        this.position = removedPosition;
    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem2) {

       if (listValueItem2.value == 0)
       {
           // position must still index sceneItems when the choice arrives, or get throws.
           SceneActionItem sceneActionItem2 = (SceneActionItem) this.owner.sceneItems.get(this.position);
           this.owner.sceneItems.remove(sceneActionItem2);
           // Keeping the removed entry in deletedItems lets the presenter still reach it after it
           // leaves the list.
           this.owner.deletedItems.add(sceneActionItem2);
           this.owner.updateListState();
           this.owner.notifyDataChanged();
       }
    }
}
