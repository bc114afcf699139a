/*
 * Action sheet for the digital-lights timer editor that turns the chosen item's value into an
 * applyAction call with an index and a flag.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class DigitalLightTimerValueListener extends ActionSheetPopup {
    final ActivityCMDTimerEditorDigitalLights editor;

    DigitalLightTimerValueListener(ActivityCMDTimerEditorDigitalLights editor, Context context) {
        super(context);
        this.editor = editor;
    }

    @Override
    public void onItemSelected(int position, ListValueItem item) {
        // 1101 maps to (0, false), 1102 to (1, false), 1104 to (0, true), 1105 to (1, true) and
        // 1103 to (2, true). Any other value leaves the editor unchanged.
        int value = item.value;
        if (value == 1101) {
            this.editor.applyAction(0, false);
        } else if (value == 1102) {
            this.editor.applyAction(1, false);
        } else if (value == 1104) {
            this.editor.applyAction(0, true);
        } else if (value == 1105) {
            this.editor.applyAction(1, true);
        } else if (value == 1103) {
            this.editor.applyAction(2, true);
        }
    }
}
