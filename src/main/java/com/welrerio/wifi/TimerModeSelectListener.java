/*
 * Writes into the editor's shared editItem, the same object that WeekPickListener updates.
 */
package com.welrerio.wifi;

import android.content.Context;
import android.view.MenuItem;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

/**
 * Action sheet that sets the timer mode (kept in payload4) and shows the chosen title on the menu
 * item.
 */
class TimerModeSelectListener extends ActionSheetPopup {
    final ActivityCMDTimerEditorSun editor;
    final MenuItem menuItem;

    TimerModeSelectListener(final ActivityCMDTimerEditorSun editor, final Context applicationContext, final MenuItem menuItem) {
        super(applicationContext);
        this.editor = editor;
        this.menuItem = menuItem;
    }

    @Override
    public void onItemSelected(final int n, final ListValueItem listValueItem) {
        // The title changes for any item, but payload4 is set only for values 0, 1 and 2; other
        // values leave the previous mode in place.
        this.menuItem.setTitle(listValueItem.text);
        // Each value is copied as is, e.g. value 2 stores payload4 = 2.
        if (listValueItem.value == 0) {
            this.editor.editItem.payload4 = 0;
        }
        else if(listValueItem.value == 1) {
            this.editor.editItem.payload4 = 1;
        }
        else if(listValueItem.value == 2) {
            this.editor.editItem.payload4 = 2;
        }
    }
}
