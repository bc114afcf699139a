/*
 * Handles the theme screen's action sheet, sending each choice to the activity by the item's
 * value, not its place in the list. The activity is used for the actions and the context for
 * building the popup.
 */
package com.welrerio.wifi.activity.Theme;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class ThemePickerDialog extends ActionSheetPopup {
    final ThemeActivity activity;

    ThemePickerDialog(ThemeActivity a, Context c) {
        super(c);
        this.activity = a;
    }

    @Override
    public void onItemSelected(int position, ListValueItem value) {
        // Value 0 opens the gallery, 1 starts the camera permission check, and 2 restores the
        // bundled default background.
        if (value.value == 0) {
            activity.pickImage();
        } else if (value.value == 1) {
            activity.requestCameraPermission();
        } else if (value.value == 2) {
            activity.applyBackground(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_a_main));
            // Repeats the reset from applyBackground, then sets the preview to 255 directly, since
            // moving the bar from code does not change the preview alpha.
            activity.sb_alpha.setProgress(activity.sb_alpha.getMax());
            activity.previewFragment.iv.setImageAlpha(255);
        }
    }
}
