/*
 * Handles choices from an action sheet for the scene being edited. Value 0 asks the presenter to
 * rename its current scene, value 1 calls the activity's applyUserPermissionStore, and any other
 * value does nothing.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class ActionMenuListener extends ActionSheetPopup {

    final SceneEditPresenter owner;

    ActionMenuListener(SceneEditPresenter sceneEditPresenter, Context baseActivity) {
        super(baseActivity);
        this.owner = sceneEditPresenter;
    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem2) {

        // The branch is chosen by the item's value, not by the position i that is passed in.
        int i2 = listValueItem2.value;

        if (i2 == 0) {
            //rename

            owner.renameScene(owner.sceneItem);

        } else if (i2 == 1) {

            owner.activity.applyUserPermissionStore();

        }
    }
}
