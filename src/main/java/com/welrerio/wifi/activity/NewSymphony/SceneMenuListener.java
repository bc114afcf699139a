/*
 * Action sheet for choosing a scene picture. Value 0 opens the image picker and value 1 goes to
 * the camera permission check; any other value is ignored.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class SceneMenuListener extends ActionSheetPopup {
    final ScenesEditActivity activity;

    SceneMenuListener(ScenesEditActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, ListValueItem value) {
        // Dispatch is on the item's value, not its position, so reordering the sheet entries keeps
        // the mapping.
        if (value.value == 0) {
            this.activity.pickImage();
        } else if (value.value == 1) {
            this.activity.checkCameraPermission();
        }
    }
}
